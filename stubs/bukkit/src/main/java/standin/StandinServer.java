// Stand-in server: the host's part and no more. It loads plugins from their plugin.yml, dispatches
// commands, calls event handlers, runs the scheduler by ticks and holds the players. At the console
// (main) it loads every jar in plugins/ and reads lines from stdin; a test loads from its class path.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandinServer implements Server, PluginManager, BukkitScheduler {

    /** Every line the server printed, in order. */
    public final List<String> output = new ArrayList<>();
    public final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private final File folder;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, StandinPlayer> players = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public StandinServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        final StandinServer server = new StandinServer(new File("."));
        final File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        final URL[] urls = new URL[jars.length];
        for (int i = 0; i < jars.length; i++) urls[i] = jars[i].toURI().toURL();
        final ClassLoader loader = new URLClassLoader(urls, StandinServer.class.getClassLoader());
        for (URL url : urls) server.enable(new URL("jar:" + url + "!/plugin.yml"), loader);

        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        final Thread reader = new Thread(() -> {
            final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long next = System.currentTimeMillis(); ; ) {
            final String line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (line == null) {
                server.tick();
                next += 50;
            } else if (line.trim().equals("stop")) {
                server.stop();
                return;
            } else {
                try {
                    server.console(line.trim());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Loads the plugins of these names, in this order, from the plugin.yml files on the class path. */
    public void load(String... names) throws Exception {
        final Map<Object, URL> found = new HashMap<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) found.put(read(url).get("name"), url);
        for (String name : names) enable(found.get(name), getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(URL pluginYml) throws Exception {
        try (InputStream in = pluginYml.openStream()) {
            return (Map<String, Object>) new Yaml().load(in);
        }
    }

    @SuppressWarnings("unchecked")
    private void enable(URL pluginYml, ClassLoader loader) throws Exception {
        final Map<String, Object> description = read(pluginYml);
        final String name = (String) description.get("name");
        final JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        final Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((label, command) -> {
                final PluginCommand pluginCommand = new PluginCommand(label, plugin);
                commands.put(label, pluginCommand);
                if (command != null && command.get("aliases") != null) {
                    ((List<String>) command.get("aliases")).forEach(alias -> commands.put(alias, pluginCommand));
                }
            });
        }
        plugin.init(this, name, new File(folder, "plugins/" + name));
        print("Enabling " + name);
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    /** Disables the plugins, as the server does on stop. */
    public void stop() {
        // Plugins are disabled in load order, where Bukkit goes in reverse.
        for (Plugin plugin : plugins.values()) {
            print("Disabling " + plugin.getName());
            plugin.onDisable();
        }
        plugins.clear();
    }

    /** One console line, as DESIGN.md lists them. */
    public void console(String line) {
        if (line.startsWith("/")) {
            dispatchCommand(console, line.substring(1));
            return;
        }
        final String[] words = line.split(" ", 4);
        final StandinPlayer player = player(words[0]);
        if (words[1].startsWith("/")) {
            dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("click")) {
            player.click(Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
        } else if (words[1].equals("close")) {
            player.closeInventory();
        } else if (words[1].equals("inv")) {
            print("[" + player.getName() + "] inventory" + player.inventory.describe());
        } else if (words[1].equals("hold")) {
            final ItemStack item = new ItemStack(Material.valueOf(words[2]));
            if (words.length > 3) {
                final ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(words[3]);
                item.setItemMeta(meta);
            }
            player.inventory.setItem(0, item);
        } else if (words[1].equals("perm")) {
            player.permissions.add(words[2]);
        }
    }

    /** The player of this name, who joins on first use. */
    public StandinPlayer player(String name) {
        return players.computeIfAbsent(name, key -> new StandinPlayer(this, key));
    }

    /** Runs the tasks that are due, one server tick. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > currentTick) continue;
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
            task.runnable.run();
        }
    }

    void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    @Override
    public String getVersion() {
        return "git-Standin-1 (MC: 1.8.8)";
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * The name matches case-sensitively, where Bukkit ignores case.
     */
    @Override
    public StandinPlayer getPlayerExact(String name) {
        return players.get(name);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        final String[] words = commandLine.split(" ");
        final PluginCommand command = commands.get(words[0].toLowerCase());
        // Bukkit tells the sender the command is unknown; here the line only goes to the server
        // output.
        if (command == null) {
            print("[server] " + sender.getName() + " ran /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * There is no check that size is a multiple of nine, which Bukkit enforces.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandinInventory(owner, size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, inherited ones included, are scanned, so a private handler that
        // Bukkit would register is skipped here.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[]{listener, method});
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, with no priorities.
        for (Object[] handler : handlers) {
            final Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // A failing handler stops the event and throws to the caller, where Bukkit logs
                // the error and goes on with the other handlers.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e.getCause());
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // The task runs on the ticking thread like any other, not on Bukkit's async pool, and a
        // period of 0 makes it run once instead of every tick.
        return schedule(task, delay, period);
    }

    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        final Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    private static final class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
