// Stand-in for the measurement SDK's event listener type.
package events;

public interface EventListener {
}
