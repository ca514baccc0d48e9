// Stand-in for a Bukkit server (not the real one): a small console host that runs one plug-in.
package bukkitstub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Usage: java -jar bukkit-stub.jar PLUGIN.jar. Console lines: op NAME, login NAME, as NAME
 * COMMAND..., block COMMAND..., stop; any other line is a console command.
 */
public class StubServer implements PluginManager, BukkitScheduler {
    public final ConsoleCommandSender console = new Console();
    /** The server's own whitelist switch. */
    public boolean whitelist;
    private final PrintStream out;
    private final Set<String> ops = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;
    private JavaPlugin plugin;
    private Map<String, Map<String, Object>> commands;

    public StubServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StubServer.class.getClassLoader()), new File("plugins"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        // One main thread: console lines as they come, and 20 ticks a second in between.
        long nextTick = System.nanoTime();
        while (true) {
            String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (line == null) {
                server.tick();
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
                continue;
            }
            try {
                if (!server.line(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Reads plugin.yml through loader and enables its main class, with the data folder pluginsFolder/NAME. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, name));
        out.println("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean line(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "stop":
                plugin.onDisable();
                return false;
            case "op":
                ops.add(rest.toLowerCase());
                out.println("Made " + rest + " a server operator");
                return true;
            case "login":
                login(player(rest));
                return true;
            case "as":
                String[] command = rest.split(" ", 2);
                playerCommand(player(command[0]), command.length > 1 ? command[1] : "");
                return true;
            case "block":
                serverCommand(new Block(), rest);
                return true;
            default:
                serverCommand(console, line);
                return true;
        }
    }

    /** One tick: runs the tasks that are due. */
    public void tick() {
        currentTick++;
        List<Task> due = tasks.stream().filter(task -> task.due() <= currentTick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.task().run());
    }

    public Player player(String name) {
        return new StubPlayer(name);
    }

    /** The first registered listener of this type. */
    public <T extends Listener> T listener(Class<T> type) {
        return handlers.stream().map(Handler::listener).filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(annotation.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task));
        return ++lastTaskId;
    }

    /** Calls the handlers of this event in priority order. */
    private void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    // The first failing handler ends the call, and its exception reaches the
                    // caller. Bukkit instead logs a handler's exception and goes on with the
                    // remaining handlers.
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }

    private void login(Player player) {
        // No whitelist check runs here, because the whitelist field only records the switch.
        // Bukkit itself refuses players who are not on its whitelist while the switch is on, but
        // here only the listeners decide.
        PlayerLoginEvent event = new PlayerLoginEvent(player);
        callEvent(event);
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            out.println(player.getName() + " was refused: " + event.getKickMessage());
            return;
        }
        out.println(player.getName() + " joined the game");
        callEvent(new PlayerJoinEvent(player));
    }

    private void serverCommand(CommandSender sender, String commandLine) {
        ServerCommandEvent event = new ServerCommandEvent(sender, commandLine);
        callEvent(event);
        dispatch(sender, event.getCommand());
    }

    private void playerCommand(Player player, String commandLine) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + commandLine);
        callEvent(event);
        dispatch(player, event.getMessage().substring(1));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        Map<String, Object> description = commands == null ? null : commands.get(label);
        if (description == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        // Only the commands listed in plugin.yml are known, with no aliases, and their permission
        // key is never tested. Bukkit checks a command's permission before it calls onCommand.
        if (!plugin.onCommand(sender, new Command(label) { }, label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(String.valueOf(description.get("usage")).replace("<command>", label));
        }
    }

    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    private record Task(long due, Runnable task) {
    }

    /** Every message sent to a sender is printed on a line of its own, after the sender's mark. */
    private class Sender implements CommandSender {
        private final String mark;

        Sender(String mark) {
            this.mark = mark;
        }

        @Override
        public void sendMessage(String message) {
            out.println(mark + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }

    private class Console extends Sender implements ConsoleCommandSender {
        Console() {
            super("");
        }
    }

    private class Block extends Sender implements BlockCommandSender {
        Block() {
            super("[CommandBlock] ");
        }
    }

    /** An operator has every permission, any other player none. */
    private class StubPlayer extends Sender implements Player {
        private final String name;

        StubPlayer(String name) {
            super("[" + name + "] ");
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Bukkit also grants a player who is not an operator every permission whose default is
            // true; here such a player has none.
            return ops.contains(name.toLowerCase());
        }

        @Override
        public void kickPlayer(String message) {
            // Only prints the message, whereas Bukkit also disconnects the player.
            out.println(name + " was kicked: " + message);
        }
    }
}
