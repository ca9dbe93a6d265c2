// Stand-in for a dependency-injection factory type.
package supply;

public interface Source {
    Object createProvider();
}
