// Stand-in for Minecraft's MutableComponent: a component more text can be appended to; equal by content
package net.minecraft.network.chat;

public final class MutableComponent implements Component {
    private String text;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        text += sibling.getString();
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && text.equals(other.text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
