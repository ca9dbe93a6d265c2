// Replacement for the object-wrapper interface of the services library: an interface over a binder.
package wrapper;

import android.os.IInterface;

public interface WrappedBinder extends IInterface {
}
