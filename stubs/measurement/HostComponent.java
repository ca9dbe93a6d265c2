// Stand-in for a measurement SDK component that holds its service host.
package measurement;

public final class HostComponent {
    public final ServiceHost owner;

    public HostComponent(ServiceHost owner) {
        this.owner = owner;
    }
}
