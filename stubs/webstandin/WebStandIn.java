package webstandin;

/*
 * WebStandIn.java
 *
 * Stand-in for the outside web services the programs fetch from, for machines
 * that cannot reach them. It is an HTTP proxy that answers by itself, from
 * local files, the requests that gui/RetrieveSequencesFrame and
 * manager/ModificationsManager.updateModifications send:
 *
 *   http://www.ebi.ac.uk/cgi-bin/dbfetch?db=IPI&id=ACC[,ACC...]&format=fasta&style=raw
 *   http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?...&list_uids=ACC[,ACC...]&...
 *   http://www.expasy.org/uniprot/ACC[,ACC...].fas
 *       the FASTA records of the FASTA file whose header names the accession
 *       (a word of the header's first field split at '|' and ':', with or
 *       without its ".version"), or "No entries found." when none matches
 *   http://www.unimod.org/xml/unimod.xml
 *   http://www.unimod.org/mod_file/mod_file
 *       the files unimod.xml and mod_file of the Unimod folder
 *
 * Anything else gets 404. Start it with
 *   java webstandin.WebStandIn PORT FASTA_FILE UNIMOD_FOLDER
 * and the programs with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 */

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WebStandIn implements HttpHandler {
	/** FASTA record (header line to end of sequence) by accession */
	private HashMap<String, String> records = new HashMap<String, String>();
	private File unimodFolder;

	public WebStandIn(File fastaFile, File unimodFolder) throws IOException {
		this.unimodFolder = unimodFolder;
		String fasta = new String(Files.readAllBytes(fastaFile.toPath()), StandardCharsets.ISO_8859_1);
		for (String record : fasta.split("(?m)^(?=>)")) {
			if (!record.startsWith(">")) {
				continue;
			}
			if (!record.endsWith("\n")) {
				record += "\n";
			}
			String firstField = record.substring(1).split("\\s", 2)[0];
			for (String word : firstField.split("[|:]")) {
				if (word.length() > 0) {
					records.putIfAbsent(word, record);
					int dot = word.lastIndexOf('.');
					if (dot > 0) {
						records.putIfAbsent(word.substring(0, dot), record);
					}
				}
			}
		}
	}

	/**
	 * Starts the stand-in on the given port (0 picks a free one) of this machine's loopback address.
	 */
	public static HttpServer start(int port, File fastaFile, File unimodFolder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new WebStandIn(fastaFile, unimodFolder));
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host");
		}
		host = (host == null) ? "" : host.replaceFirst(":\\d+$", "");
		String path = uri.getRawPath();
		String accessions = null;
		File file = null;
		if (host.equals("www.ebi.ac.uk") && path.equals("/cgi-bin/dbfetch")) {
			accessions = parameter(uri.getRawQuery(), "id");
		} else if (host.equals("www.ncbi.nlm.nih.gov") && path.equals("/entrez/viewer.fcgi")) {
			accessions = parameter(uri.getRawQuery(), "list_uids");
		} else if (host.equals("www.expasy.org") && path.startsWith("/uniprot/") && path.endsWith(".fas")) {
			accessions = URLDecoder.decode(path.substring("/uniprot/".length(), path.length() - ".fas".length()), "UTF-8");
		} else if (host.equals("www.unimod.org") && path.equals("/xml/unimod.xml")) {
			file = new File(unimodFolder, "unimod.xml");
		} else if (host.equals("www.unimod.org") && path.equals("/mod_file/mod_file")) {
			file = new File(unimodFolder, "mod_file");
		}
		int status = 200;
		byte[] body;
		if (accessions != null) {
			StringBuilder reply = new StringBuilder();
			for (String accession : accessions.split(",")) {
				String record = records.get(accession.trim());
				if (record != null) {
					reply.append(record);
				}
			}
			if (reply.length() == 0) {
				reply.append("No entries found.\n");
			}
			body = reply.toString().getBytes(StandardCharsets.ISO_8859_1);
		} else if (file != null && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
		} else {
			status = 404;
			body = ("Not found: " + uri + "\n").getBytes(StandardCharsets.ISO_8859_1);
		}
		System.out.println(status + " " + exchange.getRequestMethod() + " " + uri);
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String parameter(String query, String name) throws IOException {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
				}
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 3) {
			System.err.println("usage: java webstandin.WebStandIn PORT FASTA_FILE UNIMOD_FOLDER");
			System.exit(1);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		System.out.println("WebStandIn listening on localhost:" + server.getAddress().getPort());
	}
}
