package gabriel.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import servidor.Servidor;

/**
 * Each test starts the plug-in from its classes with the stand-in server, as the server loads a
 * jar, and sends it the server's commands.
 */
class ContadorTest {

	@TempDir
	File carpeta;
	
	private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
	private Servidor servidor;
	
	/** Ajustes: config paths and values, written over the default config.yml before the start. */
	private void iniciar(boolean economia, Object... ajustes) throws Exception {
		// The config is written only when settings are given, and before the server starts,
		// because saveDefaultConfig copies the default only when no file exists and getConfig
		// reads the file once.
		if(ajustes.length > 0) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("src/main/resources/config.yml"));
			// Ajustes are path and value pairs; an odd count throws
			// ArrayIndexOutOfBoundsException.
			for(int i = 0; i < ajustes.length; i += 2) {
				config.set((String) ajustes[i], ajustes[i + 1]);
			}
			config.save(archivoConfig());
		}
		servidor = new Servidor(carpeta, economia, new PrintStream(salida, true, StandardCharsets.UTF_8));
		// The classes folder must already hold the compiled plug-in and plugin.yml, so the build
		// has to run before these tests.
		servidor.cargar(new File("target/classes"));
	}
	
	private String enviar(String... lineas) {
		for(String linea : lineas) {
			servidor.ejecutar(linea);
		}
		// Returns the whole buffer, not just these lines' output, so assertions use contains or
		// endsWith.
		return salida.toString(StandardCharsets.UTF_8);
	}
	
	private String cuenta(String jugador, String clave) {
		// The count is read back from the saved file, so it only sees what the plug-in wrote to
		// disk; servidor.jugador gives the same UUID that the server used for that name.
		return YamlConfiguration.loadConfiguration(archivoConfig()).getString("Players." + servidor.jugador(jugador).getUniqueId() + "." + clave);
	}
	
	private File archivoConfig() {
		return new File(carpeta, "plugins/Contador/config.yml");
	}
	
	@Test
	void alIniciarEscribeLaConfigYRecibeEventos() throws Exception {
		iniciar(true);
		assertTrue(archivoConfig().exists());
		assertTrue(enviar("death zombie Ana").contains("Enabled Contador 1.0"));
		assertEquals("1", cuenta("Ana", "zombiekills"));
	}
	
	@Test
	void muertesDeJugadoresPaganConDeposit() throws Exception {
		iniciar(true, "Rewards.player", "deposit", "Rewards.playerMoney", 7);
		String texto = enviar("death player Ana");
		assertEquals("1", cuenta("Ana", "playerkills"));
		assertTrue(texto.contains("[Vault] deposit 7.0: Ana, balance 7.0\n[Ana] [Contador] You get a reward of: 7\n"), texto);
	}
	
	@ParameterizedTest
	@CsvSource({"zombie, zombiekills, zombie", "creeper, creeperkills, creepers", "skeleton, skeletons-kills, skeleton", "enderman, endermankills, enderman"})
	void muertesDeMonstruosCobranConRemove(String tipo, String clave, String recompensa) throws Exception {
		iniciar(true, "Rewards." + recompensa, "remove", "Rewards." + recompensa + "Money", 3);
		enviar("death " + tipo + " Ana");
		assertEquals("1", cuenta("Ana", clave));
		String texto = enviar("death " + tipo + " Ana");
		assertEquals("2", cuenta("Ana", clave));
		// Each kill withdraws 3 from a balance that starts at 0, giving -3.0 and then -6.0, so the
		// second kill's line shows balance -6.0.
		assertTrue(texto.contains("[Vault] withdraw 3.0: Ana, balance -6.0\n[Ana] [Contador] The Bank took: 3$ from you for killing a " + tipo + "\n"), texto);
	}
	
	@Test
	void avisaALosOperadoresDeUnaVersionNueva() throws Exception {
		File ultima = new File(carpeta, "latest.txt");
		Files.writeString(ultima.toPath(), "2.1\n");
		iniciar(true, "Config.update-url", ultima.toURI().toString());
		// Ana joins as an operator and Bob does not; the expected output has a line only for Ana.
		String texto = enviar("join Ana op", "join Bob");
		assertTrue(texto.contains("[Ana] [Contador] There is a new version available. (2.1)\n"), texto);
		assertFalse(texto.contains("[Bob]"), texto);
	}
	
	@Test
	void sinEconomiaSoloCuenta() throws Exception {
		iniciar(false);
		String texto = enviar("death creeper Ana", "death creeper Ana");
		assertEquals("2", cuenta("Ana", "creeperkills"));
		assertFalse(texto.contains("[Vault]") || texto.contains("[Ana]"), texto);
	}
	
	@Test
	void reglasDeLasMuertes() throws Exception {
		iniciar(true, "Config.lang", "es", "Rewards.creepers", false);
		enviar("death zombie");
		// A death with no killer must leave no Players section at all.
		assertFalse(YamlConfiguration.loadConfiguration(archivoConfig()).contains("Players"), "a death with no killer is not counted");
		String texto = enviar("death zombie Ana", "death creeper Ana");
		// endsWith shows that the creeper kill printed nothing after the zombie reward, since
		// creeper rewards are off; the 5 comes from the default config.yml.
		assertTrue(texto.endsWith("[Vault] deposit 5.0: Ana, balance 5.0\n[Ana] [Contador] Te dieron una recompensa de: 5\n"), texto);
		assertEquals("1", cuenta("Ana", "creeperkills"));
	}

}
