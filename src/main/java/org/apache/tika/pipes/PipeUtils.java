/*
 * Static one-line helpers that forward to JDK calls with fixed options: process waits with set
 * timeouts, named regex groups, UTF-8 readers, temp files and directories, file-tree walks and
 * time arithmetic.
 */
package org.apache.tika.pipes;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

public abstract class PipeUtils {
    /**
     * Returns false if the process is still running after 500 ms, and true if it has exited.
     */
    public static boolean finishesWithinHalfSecond(Process process) throws InterruptedException {
        return process.waitFor(500L, TimeUnit.MILLISECONDS);
    }
    public static String separatorGroup(Matcher matcher) {
        // Matcher.group throws IllegalArgumentException if the pattern has no group of this name,
        // and returns null if the group took no part in the match.
        return matcher.group("separator");
    }
    public static String secondOrganizationGroup(Matcher matcher) {
        return matcher.group("secondOrganization");
    }
    public static long millisBetween(Temporal start, Instant end) {
        // Counts whole milliseconds. The result is negative when end is before start.
        return ChronoUnit.MILLIS.between(start, end);
    }
    public static BufferedReader bufferedReader(Path path) throws IOException {
        // Decodes the file as UTF-8, and malformed bytes raise an exception while reading.
        return Files.newBufferedReader(path, StandardCharsets.UTF_8);
    }
    public static String mainOrganizationGroup(Matcher matcher) {
        return matcher.group("mainOrganization");
    }
    public static Path createTempFile(FileAttribute[] attributes) throws IOException {
        // The file name is the fixed prefix, a generated middle part and ".tmp".
        return Files.createTempFile("TIKA_streamstore_", ".tmp", attributes);
    }
    public static Instant truncatedTo(Instant instant) {
        // Drops the fraction of a second, for example 12:00:05.750 becomes 12:00:05.
        return instant.truncatedTo(ChronoUnit.SECONDS);
    }
    public static void awaitHalfSecond(Process process) throws InterruptedException {
        // Waits like finishesWithinHalfSecond but discards the result, so the caller cannot tell
        // whether the process exited.
        process.waitFor(500L, TimeUnit.MILLISECONDS);
    }
    public static void redirectOutput(ProcessBuilder builder, File file) {
        builder.redirectOutput(file);
    }
    public static void walkFileTree(Path path, FileVisitor visitor) throws IOException {
        Files.walkFileTree(path, visitor);
    }
    public static void createDirectories(Path path, FileAttribute[] attributes) throws IOException {
        // Creates any missing parent directories, and does nothing if the directory already
        // exists.
        Files.createDirectories(path, attributes);
    }
    public static boolean finishesWithinThirtySeconds(Process process) throws InterruptedException {
        return process.waitFor(30L, TimeUnit.SECONDS);
    }
    public static boolean finishesWithin(Process process, long timeoutMillis) throws InterruptedException {
        return process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS);
    }
    public static String identifierGroup(Matcher matcher) {
        return matcher.group("identifier");
    }
}
