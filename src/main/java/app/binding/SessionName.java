package app.binding;

import java.util.Objects;

import binding.Key;

/**
 * The FAQ feature: text is the address the FAQ component loads its text from.
 */
public class SessionName implements Key {

    public final String text;

    public SessionName(String text) {
        this.text = text;
    }

    @Override public boolean equals(Object obj) {
        return obj != null && obj.getClass() == SessionName.class && Objects.equals(((SessionName) obj).text, text);
    }

    @Override public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }
}
