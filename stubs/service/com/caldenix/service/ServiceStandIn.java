/*
 * Stand-in for the association's web service CALDENIXService (not the real service, which can't be
 * had): a small SOAP 1.1 server on 127.0.0.1. It answers each method the app calls from the
 * records in stubs/service/records.json (see ServiceMethods), and serves over HTTP GET the files
 * those records link to (/files/<name>, from stubs/service/files or uploaded by a save call) and
 * the report files it builds from its records (/reports/...).
 */
package com.caldenix.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServiceStandIn {
	public static final String SERVICE_PATH = "/CALDENIX/services/CALDENIXService";
	static final String NAMESPACE = "http://service.com";
	static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final HttpServer server;
	private final ExecutorService executor;
	private final ServiceMethods methods;

	private ServiceStandIn(HttpServer server, ExecutorService executor, ServiceMethods methods) {
		this.server = server;
		this.executor = executor;
		this.methods = methods;
	}

	/**
	 * Starts the stand-in on 127.0.0.1 (port 0 takes a free port). The records and files are read
	 * from the folder named by the system property caldenix.service.dir, by default stubs/service.
	 */
	public static ServiceStandIn start(int port) throws IOException {
		File dir = new File(System.getProperty("caldenix.service.dir", "stubs/service"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		ServiceMethods methods;
		try {
			methods = new ServiceMethods(dir, base);
		} catch (IOException | JSONException e) {
			server.stop(0);
			throw new IOException("Cannot load the stand-in's records from " + dir.getAbsolutePath() + ": " + e.getMessage(), e);
		}
		ExecutorService executor = Executors.newCachedThreadPool();
		final ServiceStandIn standIn = new ServiceStandIn(server, executor, methods);
		server.createContext(SERVICE_PATH, exchange -> standIn.handleSoap(exchange));
		server.createContext("/files/", exchange -> standIn.handleGet(exchange, false));
		server.createContext("/reports/", exchange -> standIn.handleGet(exchange, true));
		server.setExecutor(executor);
		server.start();
		return standIn;
	}

	/** The address the app's caldenix.url property takes. */
	public String url() {
		return methods.base + SERVICE_PATH + "?wsdl";
	}

	/** http://127.0.0.1:PORT, the base of the file URLs in the answers. */
	public String baseUrl() {
		return methods.base;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** A copy of one record table as it stands now (users, members, grievances, suggestions, messages...). */
	public JSONArray table(String name) {
		synchronized (methods) {
			try {
				return new JSONArray(methods.table(name).toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A copy of the calls received so far, each {"method": ..., "params": {name: [values]}}. */
	public JSONArray calls() {
		synchronized (methods) {
			try {
				return new JSONArray(methods.calls.toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private void handleSoap(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, HttpURLConnection.HTTP_BAD_METHOD, "text/plain; charset=UTF-8", "POST a SOAP 1.1 request".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String method;
			Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
				Element request = child(child(envelope, "Body"), null);
				method = request.getLocalName();
				for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling()) {
					if (node instanceof Element) {
						Element param = (Element) node;
						String value = "true".equals(param.getAttributeNS(XSI, "nil")) ? "" : param.getTextContent();
						List<String> values = params.get(param.getLocalName());
						if (values == null) {
							values = new ArrayList<String>();
							params.put(param.getLocalName(), values);
						}
						values.add(value);
					}
				}
			} catch (Exception e) {
				fault(exchange, "soapenv:Client", "Unreadable SOAP request: " + e);
				return;
			}
			String answer;
			try {
				synchronized (methods) {
					answer = methods.call(method, params);
				}
			} catch (Exception e) {
				e.printStackTrace();
				fault(exchange, "soapenv:Server", method + ": " + e);
				return;
			}
			if (answer == null) {
				fault(exchange, "soapenv:Client", "Unknown method: " + method);
				return;
			}
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
					+ "\"><soapenv:Body><ns:" + method + "Response xmlns:ns=\"" + NAMESPACE + "\"><ns:return>"
					+ SoapEnvelope.escape(answer) + "</ns:return></ns:" + method + "Response></soapenv:Body></soapenv:Envelope>";
			send(exchange, HttpURLConnection.HTTP_OK, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void handleGet(HttpExchange exchange, boolean report) throws IOException {
		try {
			String prefix = report ? "/reports/" : "/files/";
			String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(prefix.length()), "UTF-8");
			byte[] body;
			synchronized (methods) {
				body = report ? methods.reportFile(name) : methods.fileBytes("{base}/files/" + name);
			}
			if (body == null || !("GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod()))) {
				send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=UTF-8", ("Not found: " + name).getBytes(StandardCharsets.UTF_8));
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", contentType(name));
			if ("HEAD".equals(exchange.getRequestMethod())) {
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
				return;
			}
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private static void fault(HttpExchange exchange, String code, String text) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
				+ "\"><soapenv:Body><soapenv:Fault><faultcode>" + code + "</faultcode><faultstring>" + SoapEnvelope.escape(text)
				+ "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
		send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The first child element with this local name, or the first child element at all when name is null. */
	private static Element child(Element parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || name.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		throw new IllegalArgumentException("no " + (name == null ? "child" : name) + " element in " + parent.getLocalName());
	}

	static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".png")) {
			return "image/png";
		} else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (lower.endsWith(".pdf")) {
			return "application/pdf";
		} else if (lower.endsWith(".csv")) {
			return "text/csv; charset=UTF-8";
		} else if (lower.endsWith(".txt")) {
			return "text/plain; charset=UTF-8";
		}
		return "application/octet-stream";
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buf.write(chunk, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}

	/** Starts the stand-in on the port given (default 0, a free port), prints its URL and runs until killed. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		ServiceStandIn standIn = start(port);
		System.out.println(standIn.url());
		System.out.flush();
	}
}
