package nz.Valtaza.Godly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server in a folder of its own, as the README does, so GodSword's static state
 * and the files start fresh.
 */
public class GodSwordTest {
	private static final String CONFIG = "plugins/GodSwordPlus/config.yml";
	private static final String ALICE = "Plugins/GodSwordPlus/players/Alice.yml";
	/**
	 * The first line of the help text; counting it tells how many commands fell back to help.
	 */
	private static final String HELP = "God Sword Plus V 1.0 by ExampleDev";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder(new File("target"));

	/**
	 * Types the lines into the server and gives back what it printed, without colour codes.
	 */
	private String run(String... lines) throws Exception{
		// The child uses this JVM and classpath, so the plug-in, plugin.yml and the stubs are all
		// found; its relative "plugins/..." paths resolve inside the temporary folder, and stderr
		// is merged so stack traces show in the output.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
			.directory(folder.getRoot()).redirectErrorStream(true).start();
		server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		// Closing stdin makes the server's readLine return null, ending its loop and calling
		// onDisable; without it readAllBytes would wait forever.
		server.getOutputStream().close();
		// Removes each § with the one character after it, e.g. "§cNo" becomes "No".
		return new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	private void write(String path, String text) throws IOException{
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	private String read(String path) throws IOException{
		return Files.readString(new File(folder.getRoot(), path).toPath());
	}

	private int count(String text, String part){
		// The -1 limit keeps trailing empty pieces, so a match at the very end still counts:
		// "a,b," split on "," gives 3 pieces, so 2 matches; quoting keeps "[" and "]" literal.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enableWritesMissingDefaultsAndReadsConfigBack() throws Exception{
		write(CONFIG, "DamageMutiplyer: 7\n");
		// Fists with no item held (type 0): 2 × 7 = 14, so the file's multiplier was read.
		assertTrue(run("join Alice gsp.use.fists", "hit Alice 2").contains("damage 14"));
		// Expects the existing key first and the missing defaults appended after it.
		assertEquals("DamageMutiplyer: 7\nGodlySwords: true\nGodlyBows: true\nGodlyFists: true\n", read(CONFIG));
		assertTrue(new File(folder.getRoot(), "Plugins/GodSwordPlus/players").isDirectory());
	}

	@Test
	public void multiplierOf50000OrMoreInConfigIsCapped() throws Exception{
		write(CONFIG, "DamageMutiplyer: 60000\n");
		// 1 × 60000 would be 60000; 50000 shows the cap.
		assertTrue(run("join Alice gsp.use.fists", "hit Alice 1").contains("damage 50000"));
	}

	@Test
	public void joinLoadsThePlayersToggles() throws Exception{
		write(ALICE, "Sword: false\n");
		// Alice has the permission and holds item 276, yet hit 4 stays 4 because her file turns
		// the sword off.
		assertTrue(run("join Alice gsp.use.sword", "hold Alice 276", "hit Alice 4").contains("damage 4"));
	}

	@Test
	public void quitSavesTogglesAndKeepsOtherKeys() throws Exception{
		write(ALICE, "Home: spawn\nBow: false\n");
		run("join Alice gsp.use.sword", "cmd Alice gsp t s", "quit Alice");
		// Home and Bow come from the file, Sword false from the toggle, and Fist true from the
		// default.
		assertEquals("Home: spawn\nBow: false\nSword: false\nFist: true\n", read(ALICE));
	}

	@Test
	public void toggleFlipsThePlayersOwnToggle() throws Exception{
		// "t fists" then "t f" flip the fists off and back on, showing both spellings work.
		String out = run("join Alice gsp.use.sword gsp.use.bow gsp.use.fists", "hold Alice 276", "cmd Alice gsp toggle sword", "hit Alice 4",
				"cmd Alice gsp t b", "cmd Alice gsp t fists", "cmd Alice gsp t f");
		assertTrue(out.contains("[Alice] Your GodSword has been Disabled\ndamage 4\n[Alice] Your GodBow has been Disabled\n"
				+ "[Alice] Your GodFists has been Disabled\n[Alice] Your GodFists has been Enabled\n"));
	}

	@Test
	public void toggleRefusesWithoutPermissionServerSwitchOrKnownType() throws Exception{
		write(CONFIG, "GodlyBows: false\n");
		String out = run("join Alice gsp.use.bow", "join Bob", "cmd Bob gsp t s", "cmd Alice gsp t b", "cmd Alice gsp t axe", "cmd Alice gsp t");
		assertTrue(out.contains("[Bob] You do not have permission to run this command!"));
		assertTrue(out.contains("[Alice] GodBows are disabled for the server!"));
		assertTrue(out.contains("[Alice] Invalid toggle type; Sword, Bow, Fists"));
		assertTrue(out.contains("[Alice] " + HELP));
	}

	@Test
	public void setChangesTheMultiplierForTheNextHit() throws Exception{
		// 4 × 3 = 12, so the new multiplier applies at once.
		String out = run("join Alice gsp.use.sword gsp.set.mutiplyer", "hold Alice 276", "cmd Alice gsp set mutiplyer 3", "hit Alice 4");
		assertTrue(out.contains("[Alice] Set the server mutiplyer to 3\ndamage 12"));
	}

	@Test
	public void setRefusesWithoutPermissionTooHighOrNoNumber() throws Exception{
		// Only the bad multiplier answer is shown; "three", an unknown "x" and a missing number
		// each give help, and none changes the multiplier, so hit 1 keeps the default 5.
		String out = run("join Alice gsp.set.mutiplyer gsp.use.fists", "join Bob", "cmd Bob gsp s m 3", "cmd Alice gsp s m 50001",
				"cmd Alice gsp s m three", "cmd Alice gsp s x 3", "cmd Alice gsp s m", "hit Alice 1");
		assertTrue(out.contains("[Bob] You do not have permission to run this command!"));
		assertTrue(out.contains("[Alice] Your mutiplyer is too high! It must be 50000 or under."));
		assertEquals(3, count(out, "[Alice] " + HELP));
		assertTrue(out.contains("damage 5"));
	}

	@Test
	public void helpForHelpNoWordOrUnknownWordAndRefusalForConsole() throws Exception{
		String out = run("join Alice", "cmd Alice gsp help", "cmd Alice gsp", "cmd Alice gsp what", "console gsp help");
		assertEquals(3, count(out, "[Alice] /gsp set mutiplyer (number) - sets the damage mutiplyer for everyone."));
		// The leading newline shows the console line has no "[name]" prefix.
		assertTrue(out.contains("\n[GodSwordsPlus] Sorry but this command can only be run by a player."));
	}

	@Test
	public void damageOfSwordFistAndBowArrowIsMultiplied() throws Exception{
		String out = run("join Alice gsp.use.sword gsp.use.fists gsp.use.bow", "hold Alice 276", "hit Alice 4", "hold Alice 0", "hit Alice 3",
				"hold Alice 261", "shoot Alice 2");
		// Each hit is multiplied by 5: sword 4 → 20, fists 3 → 15, and an arrow shot while holding
		// item 261 with 2 → 10.
		assertTrue(out.contains("damage 20\ndamage 15\ndamage 10\n"));
	}

	@Test
	public void damageStaysForOtherItemServerSwitchPermissionOrArrowWithoutBow() throws Exception{
		write(CONFIG, "GodlyFists: false\n");
		String out = run("join Alice gsp.use.sword gsp.use.fists gsp.use.bow", "join Bob", "hold Alice 1", "hit Alice 4", "shoot Alice 4",
				"hold Alice 0", "hit Alice 4", "hold Bob 276", "hit Bob 4");
		// Item 1, an arrow without a bow, fists turned off server-wide, and Bob without
		// permissions each leave 4 unchanged.
		assertTrue(out.endsWith("damage 4\ndamage 4\ndamage 4\ndamage 4\n"));
	}

	@Test
	public void disableSavesOnlinePlayers() throws Exception{
		run("join Alice gsp.use.bow", "cmd Alice gsp t b", "stop");
		// Alice had no file, so every toggle is written with its default except Bow, which she
		// turned off.
		assertEquals("Sword: true\nBow: false\nFist: true\n", read(ALICE));
	}
}
