// Stand-in for a Bukkit/Spigot server, not a game server: it loads a plug-in jar the way a server
// does, with a stand-in Vault economy unless --no-economy is given, and turns the commands typed
// one a line into the events that a server would send.
package servidor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Servidor implements Server, PluginManager, ServicesManager {
	private static final String USO = "usage: join NAME [op] | death TYPE [KILLER] | stop";

	private final File carpeta;
	private final PrintStream salida;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Manejador> manejadores = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> servicios = new HashMap<>();
	private final Map<String, Jugador> jugadores = new HashMap<>();

	/** A server working in carpeta, printing to salida; with economia, Vault and its economy first. */
	public Servidor(File carpeta, boolean economia, PrintStream salida) {
		this.carpeta = carpeta;
		this.salida = salida;
		if(economia) {
			JavaPlugin vault = new JavaPlugin() {};
			habilitar(vault, new PluginDescriptionFile("Vault", "1.7", vault.getClass().getName()));
			// Registering a second provider for the same service replaces the first here, and the
			// priority is ignored; Bukkit keeps every provider and returns the one with the
			// highest priority.
			register(Economy.class, new Banco(), vault, ServicePriority.Normal);
		}
	}

	public static void main(String[] args) throws Exception {
		if(args.length == 0) {
			System.err.println("usage: java -jar <this jar> [--no-economy] <plug-in jar>");
			System.exit(2);
		}
		Servidor servidor = new Servidor(new File("."), !args[0].equals("--no-economy"), System.out);
		servidor.cargar(new File(args[args.length - 1]));
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String linea;
		while((linea = entrada.readLine()) != null && servidor.ejecutar(linea)) {
		}
		servidor.detener();
	}

	/** Reads plugin.yml from the jar (or classes folder), creates its main class and enables it. */
	public Plugin cargar(File archivo) throws Exception {
		URLClassLoader cargador = new URLClassLoader(new URL[] {archivo.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile descripcion;
		try(InputStream entrada = Objects.requireNonNull(cargador.findResource("plugin.yml"), "no plugin.yml in " + archivo).openStream()) {
			descripcion = new PluginDescriptionFile(entrada);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(descripcion.getMain(), true, cargador).getDeclaredConstructor().newInstance();
		habilitar(plugin, descripcion);
		return plugin;
	}

	private void habilitar(JavaPlugin plugin, PluginDescriptionFile descripcion) {
		plugin.init(this, descripcion, new File(carpeta, "plugins/" + descripcion.getName()));
		plugins.put(descripcion.getName(), plugin);
		plugin.onEnable();
		salida.println("Enabled " + descripcion.getName() + " " + descripcion.getVersion());
	}

	/** Runs one command line; false when it is stop. */
	public boolean ejecutar(String linea) {
		String[] partes = linea.trim().split("\\s+");
		switch(partes[0]) {
		case "stop":
			return false;
		case "join":
			if(partes.length == 2 || partes.length == 3 && partes[2].equals("op")) {
				Jugador jugador = jugador(partes[1]);
				jugador.op = partes.length == 3;
				callEvent(new PlayerJoinEvent(jugador));
				return true;
			}
			break;
		case "death":
			EntityType tipo = partes.length == 2 || partes.length == 3 ? tipo(partes[1]) : null;
			if(tipo != null) {
				callEvent(new EntityDeathEvent(new Entidad(tipo, partes.length == 3 ? jugador(partes[2]) : null)));
				return true;
			}
			break;
		}
		salida.println(USO);
		return true;
	}

	public void detener() {
		for(Plugin plugin : plugins.values()) {
			plugin.onDisable();
		}
	}

	/** The player of that name: one name is one player, with one UUID. */
	public Jugador jugador(String nombre) {
		return jugadores.computeIfAbsent(nombre, Jugador::new);
	}

	private static EntityType tipo(String nombre) {
		for(EntityType tipo : EntityType.values()) {
			if(tipo.name().equalsIgnoreCase(nombre)) {
				return tipo;
			}
		}
		return null;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method metodo : listener.getClass().getMethods()) {
			if(metodo.isAnnotationPresent(EventHandler.class) && metodo.getParameterCount() == 1
					&& Event.class.isAssignableFrom(metodo.getParameterTypes()[0])) {
				manejadores.add(new Manejador(listener, metodo));
			}
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void callEvent(Event event) {
		for(Manejador manejador : manejadores) {
			if(manejador.metodo().getParameterTypes()[0].isInstance(event)) {
				try {
					manejador.metodo().invoke(manejador.listener(), event);
				} catch(ReflectiveOperationException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to "
							+ manejador.listener().getClass().getName() + ": " + (e.getCause() != null ? e.getCause() : e));
				}
			}
		}
	}

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		servicios.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) servicios.get(service);
	}

	private record Manejador(Listener listener, Method metodo) {
	}

	private static class Entidad implements LivingEntity {
		private final EntityType tipo;
		private final Player asesino;

		Entidad(EntityType tipo, Player asesino) {
			this.tipo = tipo;
			this.asesino = asesino;
		}

		@Override
		public EntityType getType() {
			return tipo;
		}

		@Override
		public Player getKiller() {
			return asesino;
		}
	}

	/** A player whose messages print as [NAME] text, colour codes removed. */
	public class Jugador extends Entidad implements Player {
		private final String nombre;
		private final UUID uuid;
		private boolean op;

		Jugador(String nombre) {
			super(EntityType.PLAYER, null);
			this.nombre = nombre;
			this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + nombre).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public UUID getUniqueId() {
			return uuid;
		}

		@Override
		public String getName() {
			return nombre;
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public void sendMessage(String message) {
			salida.println("[" + nombre + "] " + message.replaceAll("\u00A7.", ""));
		}
	}

	/** Stand-in for a Vault economy: balances in memory from 0, each move printed. */
	private class Banco implements Economy {
		private final Map<UUID, Double> saldos = new HashMap<>();

		@Override
		public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
			return mover(player, amount, "deposit");
		}

		@Override
		public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
			return mover(player, -amount, "withdraw");
		}

		private EconomyResponse mover(OfflinePlayer jugador, double cantidad, String operacion) {
			double saldo = saldos.merge(jugador.getUniqueId(), cantidad, Double::sum);
			salida.println("[Vault] " + operacion + " " + Math.abs(cantidad) + ": " + jugador.getName() + ", balance " + saldo);
			return new EconomyResponse(Math.abs(cantidad), saldo, true);
		}
	}
}
