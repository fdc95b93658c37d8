/*
 * Tests the dileberframe generator end to end by starting it as a child JVM in a fresh temporary
 * folder that holds frame.conf, then checking the files and folders it leaves behind. run makes
 * the folder and hands off to runAgain, which writes the config, starts the process, gathers its
 * output and checks the exit status. read and files then inspect that same folder through the
 * shared dir field. runAgain reuses dir, so it must follow a run call, and it lets a test run the
 * program a second time over its own earlier output.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs dileberframe as a user does: a child JVM started in a fresh folder that holds frame.conf. */
public class DileberframeTest {
    /**
     * JUnit deletes every folder this rule creates once each test ends, so each test starts from
     * nothing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by run and read by runAgain, read and files; it stays null until run is first called.
     */
    private File dir;

    /** Writes conf as frame.conf (none when null) into a new folder, runs the program there, returns its output; exit status 1 is expected without conf, else 0. */
    private String run(String conf) throws Exception {
        dir = tmp.newFolder();
        return runAgain(conf);
    }

    /**
     * Works in the current dir without clearing it, so a second call sees everything the first run
     * wrote.
     */
    private String runAgain(String conf) throws Exception {
        if (conf != null) {
            Files.writeString(new File(dir, "frame.conf").toPath(), conf);
        }
        // Finds the class path from where the dileberframe class was loaded, so the child runs the
        // same compiled classes as the test; going through toURI turns escaped characters such as
        // %20 back into a plain path.
        String classes = new File(dileberframe.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Uses the java launcher of the JVM running the test, so the child gets the same Java
        // version.
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        // directory(dir) makes the folder the child's working directory, so frame.conf and every
        // generated path resolve inside it; merging stderr puts exception traces into the captured
        // output.
        Process p = new ProcessBuilder(java, "-cp", classes, "dileberframe")
                .directory(dir).redirectErrorStream(true).start();
        // All output is read before waitFor; waiting first could block forever if the child filled
        // the pipe buffer.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Passing output as the message shows what the program printed when the status check
        // fails.
        assertEquals(output, conf == null ? 1 : 0, p.waitFor());
        return output;
    }

    private String read(String path) throws IOException {
        return Files.readString(new File(dir, path).toPath());
    }

    /**
     * Files.walk includes the root itself, which relativizes to "", so an empty folder yields
     * exactly {""}; sorting makes listings from two runs comparable element by element.
     */
    private String[] files() throws IOException {
        try (Stream<Path> walk = Files.walk(dir.toPath())) {
            return walk.map(f -> dir.toPath().relativize(f).toString()).sorted().toArray(String[]::new);
        }
    }

    @Test
    public void packageLineMakesApplicationConfigerFoldersAndManifest() throws Exception {
        run("@package:com.x.app\n");
        String app = read("com/x/app/app/MApplication.java");
        assertTrue(app.startsWith("package com.x.app.app;"));
        assertTrue(app.contains("public class MApplication extends SApplication{"));
        // Configer is expected to be generated empty.
        assertEquals("", read("com/x/app/app/Configer.java"));
        assertTrue(new File(dir, "com/x/app/model").isDirectory());
        assertTrue(new File(dir, "res/layout").isDirectory());
        assertTrue(read("AndroidManifest.xml").contains("package=\"com.x.app\""));
    }

    @Test
    public void activityLineMakesPresenterDelegateScmAndLayout() throws Exception {
        run("@package:com.x.app\n@a:Login\n");
        assertTrue(read("com/x/app/presenter/LoginActivity.java")
                .contains("public class LoginActivity extends ActivityPresenter<LoginViewDelegate>"));
        String delegate = read("com/x/app/delegate/LoginViewDelegate.java");
        assertTrue(delegate.contains("implements ILoginView{"));
        assertTrue(delegate.contains("return R.layout.activity_login;"));
        assertTrue(read("com/x/app/delegate/ILoginView.java").contains("public interface ILoginView {"));
        assertTrue(read("com/x/app/scm/LoginScm.java").contains("public class LoginScm extends Scm implements ILoginScm {"));
        assertTrue(read("com/x/app/scm/ILoginScm.java").contains("public interface ILoginScm {"));
        assertTrue(read("res/layout/activity_login.xml").contains("<LinearLayout"));
    }

    @Test
    public void fragmentLineMakesFragmentSuffixedClassesAndLayout() throws Exception {
        run("@package:com.x.app\n@f:Home\n");
        assertTrue(read("com/x/app/presenter/HomeFragment.java")
                .contains("public class HomeFragment extends FragmentPresenter<HomeFragmentViewDelegate>"));
        String delegate = read("com/x/app/delegate/HomeFragmentViewDelegate.java");
        assertTrue(delegate.contains("implements IHomeFragmentView{"));
        assertTrue(delegate.contains("return R.layout.fragment_home;"));
        assertTrue(read("com/x/app/delegate/IHomeFragmentView.java").contains("public interface IHomeFragmentView {"));
        assertTrue(read("com/x/app/scm/HomeFragmentScm.java").contains("implements IHomeFragmentScm {"));
        assertTrue(read("com/x/app/scm/IHomeFragmentScm.java").contains("public interface IHomeFragmentScm {"));
        assertTrue(read("res/layout/fragment_home.xml").contains("<LinearLayout"));
    }

    @Test
    public void groupLinePutsItsEntriesInSubpackages() throws Exception {
        // A group line names a subpackage and lists entries in braces, separated by commas; each
        // entry's classes go into that subpackage under delegate, presenter and scm, while its
        // layout stays flat in res/layout.
        run("@package:com.x.app\n@user:{@a:Reg,@f:Profile}\n");
        String reg = read("com/x/app/presenter/user/RegActivity.java");
        assertTrue(reg.startsWith("package com.x.app.presenter.user;"));
        assertTrue(reg.contains("import com.x.app.delegate.user.RegViewDelegate;"));
        assertTrue(reg.contains("import com.x.app.scm.user.IRegScm;"));
        String profile = read("com/x/app/presenter/user/ProfileFragment.java");
        assertTrue(profile.contains("import com.x.app.delegate.user.ProfileFragmentViewDelegate;"));
        assertTrue(read("com/x/app/delegate/user/IRegView.java").startsWith("package com.x.app.delegate.user;"));
        assertTrue(read("com/x/app/scm/user/ProfileFragmentScm.java").startsWith("package com.x.app.scm.user;"));
        assertTrue(new File(dir, "res/layout/fragment_profile.xml").isFile());
    }

    @Test
    public void missingConfReportsErrorAndMakesNoFile() throws Exception {
        String output = run(null);
        assertTrue(output, output.contains("java.io.FileNotFoundException"));
        // Only the root entry remains, so the failed run created no file or folder at all.
        assertArrayEquals(new String[] {""}, files());
    }

    @Test
    public void spacesInALineAreRemoved() throws Exception {
        run("@package:com.x.app\n@a:Login\n@user:{@a:Reg,@f:Profile}\n");
        String[] without = files();
        // Runs in a new folder with spaces added and expects the same relative listing.
        run(" @package: com.x.app\n @a: Login\n@user: {@a: Reg, @f: Profile}\n");
        assertArrayEquals(without, files());
    }

    @Test
    public void groupSkipsOtherEntriesAndEmptyGroupMakesOnlyItsFolders() throws Exception {
        // Inside group g, @x:Y is not an activity or fragment entry; @e:{} is a group with no
        // entries.
        run("@package:com.x.app\n@g:{@x:Y,@a:Reg}\n@e:{}\n");
        assertTrue(new File(dir, "com/x/app/presenter/g/RegActivity.java").isFile());
        for (String part : new String[] {"delegate", "presenter", "scm"}) {
            // Each part must have an e folder, and it must be empty.
            assertEquals(part, 0, new File(dir, "com/x/app/" + part + "/e").list().length);
        }
        assertEquals(0, Stream.of(files()).filter(f -> f.contains("Y")).count());
    }

    @Test
    public void rerunRewritesGeneratedFilesButKeepsConfiger() throws Exception {
        String conf = "@package:com.x.app\n@a:Login\n";
        run(conf);
        File login = new File(dir, "com/x/app/presenter/LoginActivity.java");
        String generated = read("com/x/app/presenter/LoginActivity.java");
        // Overwrites one generated file and Configer before running again in the same folder.
        Files.writeString(login.toPath(), "changed");
        Files.writeString(new File(dir, "com/x/app/app/Configer.java").toPath(), "user's own");
        runAgain(conf);
        assertEquals(generated, read("com/x/app/presenter/LoginActivity.java"));
        assertEquals("user's own", read("com/x/app/app/Configer.java"));
    }
}
