// Replacement for the protocol-buffers enum interface: a constant's wire number.
package proto;

public interface NumberedEnum {
    int getNumber();
}
