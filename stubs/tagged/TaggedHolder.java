// Stand-in for an R8-merged library value wrapper.
package tagged;

public final class TaggedHolder {
    public final Object value;

    public TaggedHolder(Object value) {
        this.value = value;
    }
}
