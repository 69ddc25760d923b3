// Stand-in for the online backup server (https://backup-server.example / https://files.example), which
// can't be had. JDK only; run as a single-file program:
//   java stubs/backup-server/BackupServer.java [port=8080] [folder=backup-files] [host=0.0.0.0]
// POST /upload_backup.php  multipart/form-data, part "file": stores it under its file name (base name only)
// GET  /backup/<name>      the stored bytes, or 404
// Point the app at it with backup_settings/server_url, e.g. http://10.0.2.2:8080 from the emulator.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class BackupServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "backup-files");
        String host = args.length > 2 ? args[2] : "0.0.0.0";
        Files.createDirectories(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/upload_backup.php", ex -> {
            try {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.contains("boundary=")) {
                    reply(ex, 400, "multipart POST expected");
                    return;
                }
                String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                byte[] body = ex.getRequestBody().readAllBytes();
                byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
                int pos = indexOf(body, delim, 0);
                while (pos >= 0) {
                    int headStart = pos + delim.length + 2;
                    int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                    int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headStart);
                    if (headEnd < 0 || next < 0) break;
                    String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                    String name = field(head, "filename");
                    if ("file".equals(field(head, "name")) && name != null) {
                        name = Paths.get(name.replace('\\', '/')).getFileName().toString();
                        Files.write(dir.resolve(name), Arrays.copyOfRange(body, headEnd + 4, next));
                        reply(ex, 200, "{\"url\":\"/backup/" + name + "\"}");
                        return;
                    }
                    pos = next + 2;
                }
                reply(ex, 400, "part \"file\" missing");
            } catch (Exception e) {
                reply(ex, 500, String.valueOf(e.getMessage()));
            }
        });
        server.createContext("/backup/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/backup/".length());
            Path file = dir.resolve(Paths.get(name).getFileName().toString());
            if (name.isEmpty() || !Files.isRegularFile(file)) {
                reply(ex, 404, "not found");
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        System.out.println("BackupServer listening on " + host + ":" + server.getAddress().getPort());
    }

    private static String field(String head, String key) {
        String k = key + "=\"";
        int i = head.indexOf("; " + k);
        if (i < 0) return null;
        i += k.length() + 2;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
