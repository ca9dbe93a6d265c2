// Stand-in for the Play Core task OnFailureListener interface.
package results;

public interface ResultListener {
    void onFailure(Exception e);
}
