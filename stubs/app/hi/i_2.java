// Stand-in for jsoup's shrunk Element: wraps org.jsoup.nodes.Element (e = select, y = text).
package hi;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class i_2 {
    private final Element element;

    public i_2(Element element) {
        this.element = element;
    }

    public List<i_2> e(String cssQuery) {
        List<i_2> found = new ArrayList<>();
        for (Element el : element.select(cssQuery)) found.add(new i_2(el));
        return found;
    }

    public String y() {
        return element.text();
    }
}
