// Stand-in for the Play Games "get achievements intent" call.
package games;

public class AchievementCalls {
    public static final Object showAchievements = new AchievementCalls();

    @Override
    public String toString() {
        return "showAchievements";
    }
}
