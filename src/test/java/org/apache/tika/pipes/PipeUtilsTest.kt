/*
 * Exercises PipeUtils on real processes and files: output redirection with bounded waits, named
 * regex groups, directory and temp-file creation, tree walking, and time arithmetic. It starts sh
 * and sleep, so it needs a host that has both.
 */
package org.apache.tika.pipes

import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileAttribute
import java.time.Instant
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PipeUtilsTest {
    @Test
    fun helpers() {
        val dir = Files.createTempDirectory("pipes")
        val out = dir.resolve("out.txt").toFile()
        val quick = ProcessBuilder("sh", "-c", "echo done")
        PipeUtils.redirectOutput(quick, out)
        // The echo finishes well within thirty seconds, after which the redirected file's first
        // line is "done".
        assertTrue(PipeUtils.finishesWithinThirtySeconds(quick.start()))
        assertEquals("done", PipeUtils.bufferedReader(out.toPath()).use { it.readLine() })
        // sleep 9 outlasts every wait below, so each check returns false. The finally block kills
        // the process so it does not outlive the test.
        val slow = ProcessBuilder("sleep", "9").start()
        try {
            assertFalse(PipeUtils.finishesWithinHalfSecond(slow))
            PipeUtils.awaitHalfSecond(slow)
            assertFalse(PipeUtils.finishesWithin(slow, 50))
        } finally {
            slow.destroy()
        }

        val m = Pattern.compile("(?<mainOrganization>\\w+)(?<separator>/)(?<secondOrganization>\\w+):(?<identifier>\\d+)")
            .matcher("apache/tika:42")
        assertTrue(m.matches())
        // The named groups read back apache, "/", tika and 42 from "apache/tika:42".
        assertEquals(
            listOf("apache", "/", "tika", "42"),
            listOf(PipeUtils.mainOrganizationGroup(m), PipeUtils.separatorGroup(m), PipeUtils.secondOrganizationGroup(m), PipeUtils.identifierGroup(m))
        )

        val nested = dir.resolve("a/b")
        val none = emptyArray<FileAttribute<*>>()
        PipeUtils.createDirectories(nested, none)
        // The temp file is created outside dir and then moved under a/b, so the walk finds it two
        // levels deep.
        Files.move(PipeUtils.createTempFile(none), nested.resolve("f.tmp"))
        val seen = ArrayList<String>()
        PipeUtils.walkFileTree(dir, object : SimpleFileVisitor<Path>() {
            override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
                seen += dir.relativize(file).toString()
                return FileVisitResult.CONTINUE
            }
        })
        // The results are sorted because the walk's visiting order is not fixed; only files are
        // recorded.
        assertEquals(listOf("a/b/f.tmp", "out.txt"), seen.sorted())
        dir.toFile().deleteRecursively()

        val start = Instant.parse("2024-01-01T00:00:01.250Z")
        // The start lies 250 ms past a whole second. millisBetween gives 1500 for a 1.5 s gap, and
        // truncatedTo drops the 250 ms.
        assertEquals(1500L, PipeUtils.millisBetween(start, start.plusMillis(1500)))
        assertEquals(Instant.parse("2024-01-01T00:00:01Z"), PipeUtils.truncatedTo(start))
    }
}
