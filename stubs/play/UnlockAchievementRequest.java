// Stand-in for the Play Games unlock-achievement call.
package play;

public class UnlockAchievementRequest {
    public final String id;

    public UnlockAchievementRequest(String id, int kind) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "unlock " + id;
    }
}
