/*
 * Start command for the stand-in backend (see Backend): java stubserver.Main [port] [data file].
 * Port 0 picks a free port; it listens on 127.0.0.1 only and prints its base address.
 */
package stubserver;

import java.io.File;

public final class Main {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        Backend backend = Backend.start("127.0.0.1", port, data);
        System.out.println("backend listening on " + backend.base());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }
}
