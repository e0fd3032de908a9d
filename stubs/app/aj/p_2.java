// Stand-in for Volley's shrunk Response: its listener interfaces (b_2 = Listener, a_2 = ErrorListener).
package aj;

public final class p_2 {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u_2 error);
    }
}
