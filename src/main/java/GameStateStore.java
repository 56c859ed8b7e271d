import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GameStateStore extends SaveStorage {
	//Writes the state
	public final void writeState(DataOutputStream out) {
		try {
			// The marker and field order must match readState exactly.
			out.writeInt(0x0A);
			out.writeInt(context.difficulty);
			out.writeInt(context.startingPairs);
		} catch (IOException e) {
		}
	}

	//Reads the state
	public final void readState(DataInputStream in) {
		try {	
			int marker = in.readInt();
			// If the marker differs, difficulty and startingPairs keep their current values.
			if (marker == 0x0A) {
				context.difficulty = in.readInt();
				context.startingPairs = in.readInt();
			}
		} catch (IOException e) {
		}
	}
}
