/*
 * Pins resource ids by joining two maps keyed by resource type and then R field name: readR
 * collects each nested class's hex int fields from R.java, and readRes records the field names the
 * res folder defines. main walks the readR map, so output order follows R.java, and it writes one
 * public entry per field that has a matching resource.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build step: reads the committed R.java and writes OUT/values/public.xml, which pins every
 * resource that the res folder defines to R.java's number, and declares each R.id name, so that
 * aapt gives the packaged resources the ids the code was compiled with.
 * Usage: java tools/PinResourceIds.java R.java RES_DIR OUT_DIR
 */
public class PinResourceIds {

	public static void main(String[] args) throws Exception {
		Map<String, Map<String, String>> ids = readR(new File(args[0]));
		Map<String, Map<String, String>> defined = readRes(new File(args[1]));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (Map.Entry<String, Map<String, String>> type : ids.entrySet()) {
			// A type that the res folder never defines yields an empty map, so only its id entries
			// can still be written.
			Map<String, String> names = defined.getOrDefault(type.getKey(), new TreeMap<>());
			for (Map.Entry<String, String> entry : type.getValue().entrySet()) {
				String name = names.get(entry.getKey());
				// An id's name is taken straight from R.java, and the item line declares it before
				// it is pinned.
				if (type.getKey().equals("id")) {
					name = entry.getKey();
					xml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
				}
				// Fields with no matching resource are left out.
				if (name != null)
					xml.append("  <public type=\"").append(type.getKey()).append("\" name=\"").append(name)
							.append("\" id=\"").append(entry.getValue()).append("\"/>\n");
			}
		}
		xml.append("</resources>\n");
		File values = new File(args[2], "values");
		values.mkdirs();
		Files.writeString(new File(values, "public.xml").toPath(), xml);
	}

	/** type -> (R field name -> hex id), from R.java's int fields. */
	static Map<String, Map<String, String>> readR(File rJava) throws Exception {
		Map<String, Map<String, String>> ids = new LinkedHashMap<>();
		String type = null;
		Pattern clazz = Pattern.compile("class (\\w+)");
		Pattern field = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");
		for (String line : Files.readAllLines(rJava.toPath())) {
			Matcher c = clazz.matcher(line);
			// The outer class R is skipped, so each nested class name, such as string, becomes the
			// type of the fields below it.
			if (c.find() && !c.group(1).equals("R"))
				type = c.group(1);
			Matcher f = field.matcher(line);
			// Fields before the first nested class and every styleable field are skipped.
			if (type != null && !type.equals("styleable") && f.find())
				ids.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(f.group(1), f.group(2));
		}
		return ids;
	}

	/** type -> (R field name -> resource name) of what the res folder defines. */
	static Map<String, Map<String, String>> readRes(File res) throws Exception {
		Map<String, Map<String, String>> defined = new TreeMap<>();
		File[] dirs = res.listFiles();
		if (dirs == null)
			return defined;
		for (File dir : dirs) {
			// Qualifiers are dropped, so drawable-hdpi and drawable both count as drawable.
			String type = dir.getName().split("-")[0];
			File[] files = dir.listFiles();
			if (files == null)
				continue;
			for (File file : files) {
				if (type.equals("values")) {
					Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
					addValues(root, defined);
				} else {
					// Everything from the first dot is cut, so icon.9.png gives icon.
					String name = file.getName().replaceAll("\\..*$", "");
					defined.computeIfAbsent(type, k -> new TreeMap<>()).put(name, name);
				}
			}
		}
		return defined;
	}

	static void addValues(Element parent, Map<String, Map<String, String>> defined) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element e = (Element) n;
			String tag = e.getTagName();
			// For example, string-array gives array, an item tag takes its own type attribute, and
			// any other tag is its own type.
			String type = tag.endsWith("array") ? "array" : tag.equals("item") ? e.getAttribute("type") : tag;
			// Recursing reaches the attr elements nested inside a declare-styleable.
			if (tag.equals("declare-styleable")) {
				addValues(e, defined);
				continue;
			}
			String name = e.getAttribute("name");
			// Dots become underscores to match the R field name, so Theme.App is stored under
			// Theme_App and keeps Theme.App as its value.
			if (!name.isEmpty() && !type.isEmpty())
				defined.computeIfAbsent(type, k -> new TreeMap<>()).put(name.replace('.', '_'), name);
		}
	}
}
