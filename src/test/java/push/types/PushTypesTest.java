/*
 * Plain JUnit checks, without Robolectric, that the push enums report their wire numbers and that
 * the two view placeholders are separate PlaceholderBase types.
 */
package push.types;

import static org.junit.Assert.*;

import base.PlaceholderBase;
import proto.NumberedEnum;
import org.junit.Test;
import ui.stub.ViewPlaceholder;
import ui.stub.ViewPlaceholderAlt;

public class PushTypesTest {
    // The wire numbers come from the codes; the placeholders are PlaceholderBase types.
    @Test
    public void enumsGiveTheirCodesAndPlaceholdersExist() {
        NumberedEnum[] all = {MessageEvent.MESSAGE_OPEN, MessageType.DISPLAY_NOTIFICATION, Platform.WEB, Platform.UNKNOWN_OS};
        int[] numbers = new int[all.length];
        for (int i = 0; i < all.length; i++)
            numbers[i] = all[i].getNumber();
        // The numbers follow the order of the array; the same number may appear in different
        // enums, as with DISPLAY_NOTIFICATION and WEB, which are both 3.
        assertArrayEquals(new int[] {2, 3, 3, 0}, numbers);
        // Typing the array as PlaceholderBase makes the compiler check that both placeholders
        // extend it.
        PlaceholderBase[] placeholders = {new ViewPlaceholder(), new ViewPlaceholderAlt()};
        assertNotEquals(placeholders[0].getClass(), placeholders[1].getClass());
    }
}
