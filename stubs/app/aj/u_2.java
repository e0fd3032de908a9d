// Stand-in for Volley's shrunk error type: a com.android.volley.VolleyError wrapping the real one.
package aj;

public class u_2 extends com.android.volley.VolleyError {
    public u_2(Throwable cause) {
        super(cause);
    }
}
