// Stand-in for a library payload provider type.
package payload;

public interface PayloadSource {
    Object getPayload();
}
