package app.cleaner.core.common;

/**
 * One choice of D_LargeFiles' size spinner: its label and the least size in MB.
 */
public class SizeOption {
    public final String label;
    public final int sizeMb;

    public SizeOption(String label, int sizeMb) {
        this.label = label;
        this.sizeMb = sizeMb;
    }

    @Override
    public String toString() {
        return label;
    }
}
