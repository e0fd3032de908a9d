// Stand-in for Volley's shrunk StringRequest subclass: hands on to com.android.volley.toolbox.StringRequest,
// with l() as the overridable form parameters.
package ak;

import java.util.Map;

import aj.p_2;
import aj.u_2;

public class n_2 extends com.android.volley.toolbox.StringRequest {
    public n_2(int method, String url, p_2.b_2<String> listener, p_2.a_2 errorListener) {
        super(method, url, listener::a, e -> errorListener.a(e instanceof u_2 ? (u_2) e : new u_2(e)));
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
