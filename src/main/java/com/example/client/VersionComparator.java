package com.example.client;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.SharedConstants;

/**
 * Finds version numbers in file names and orders them: numbers compare as numbers, missing parts
 * count as 0, and a pre-release (alpha, beta, rc) sorts before its release.
 */
public final class VersionComparator {
    /** Group 1 is the dotted numbers, group 2 the optional pre-release tail such as -beta.2. */
    private static final Pattern VERSION = Pattern.compile(
            "(?<![\\d.])(\\d+(?:\\.\\d+)+)(-(?:alpha|beta|rc|pre)(?:\\.?\\d+)*)?(?![\\d])",
            Pattern.CASE_INSENSITIVE);
    private static final List<String> PRE_RELEASES = List.of("alpha", "beta", "rc");

    private VersionComparator() {}

    /**
     * Returns the first version in the text, or null when there is none. Where the text holds
     * several, the running game version is passed over, so jei-1.20.1-forge-15.2.0.27.jar gives
     * 15.2.0.27.
     */
    public static String extractVersion(String text) {
        if (text == null) return null;
        String gameVersion = SharedConstants.m_183709_().m_132493_();
        String first = null;
        Matcher matcher = VERSION.matcher(text);
        while (matcher.find()) {
            if (matcher.group(2) != null || !matcher.group(1).equals(gameVersion)) return matcher.group();
            if (first == null) first = matcher.group();
        }
        return first;
    }

    public static int compare(String left, String right) {
        String[] leftParts = left.split("-", 2);
        String[] rightParts = right.split("-", 2);
        int result = compareNumbers(leftParts[0], rightParts[0]);
        if (result != 0) return result;
        if (leftParts.length != rightParts.length) return leftParts.length == 1 ? 1 : -1;
        if (leftParts.length == 1) return 0;
        String leftTail = leftParts[1].toLowerCase(Locale.ROOT);
        String rightTail = rightParts[1].toLowerCase(Locale.ROOT);
        result = Integer.compare(PRE_RELEASES.indexOf(leftTail.replaceAll("[^a-z].*", "")),
                PRE_RELEASES.indexOf(rightTail.replaceAll("[^a-z].*", "")));
        return result != 0 ? result : compareNumbers(leftTail.replaceAll("^[a-z]+\\.?", ""), rightTail.replaceAll("^[a-z]+\\.?", ""));
    }

    private static int compareNumbers(String left, String right) {
        String[] leftNumbers = left.split("\\.");
        String[] rightNumbers = right.split("\\.");
        for (int i = 0; i < Math.max(leftNumbers.length, rightNumbers.length); i++) {
            int result = Long.compare(number(leftNumbers, i), number(rightNumbers, i));
            if (result != 0) return result;
        }
        return 0;
    }

    private static long number(String[] parts, int index) {
        return index < parts.length && !parts[index].isEmpty() ? Long.parseLong(parts[index]) : 0L;
    }
}
