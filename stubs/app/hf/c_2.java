// Stand-in for jsoup's shrunk Jsoup entry point: a(html) hands on to org.jsoup.Jsoup.parse.
package hf;

import hi.i_2;

public final class c_2 {
    public static i_2 a(String html) {
        return new i_2(org.jsoup.Jsoup.parse(html));
    }
}
