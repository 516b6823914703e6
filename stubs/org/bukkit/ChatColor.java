package org.bukkit;

/** Stand-in for Bukkit's chat colours: each is a section sign and its code. */
public enum ChatColor {
    GRAY, BOLD, GREEN, AQUA, GOLD, DARK_RED, RED;

    @Override
    public String toString() {
        return "\u00A7" + "7lab64c".charAt(ordinal());
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("\u00A7.", "");
    }
}
