// Stand-in for Firebase's task-completion listener, which no registry here serves, under the name
// that AppConfig calls.
package e.c.b.b.f;

public interface c<T> {
    void a(h_2<T> task);
}
