/**
 * Gives each subclass the shared GameState singleton as its context when it is constructed.
 */
public class GameHolder {
	public GameState context;

	public GameHolder() {
		this.context = GameState.getInstance();
	}
}
