package syravex;

/**
 * An object whose state is written to and read back from a single line of text, for the
 * plug-in's properties file and saved sessions.
 */
public interface Saveable {

    public String getSaveString();

    public void setFieldsFromSaveString(String saveString);
}
