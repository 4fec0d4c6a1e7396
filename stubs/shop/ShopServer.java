/*
 * Stub backend: a small working replacement of the shop's web backend, which can't be had here.
 * It answers as the HTTP proxy the app is pointed at (http.proxyHost / http.proxyPort), ignores the
 * host and the gallery28/ or store/ prefix, and routes by the rest of the path. It serves the XML the
 * app's XMLHelper reads, the web pages the app opens in its WebView and the pictures the records link
 * to, all computed from the request and the data made below at start.
 *
 * Run: java stubs/shop/ShopServer.java 8089   (then: curl -x 127.0.0.1:8089 http://m.shop.example/...)
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {

	static final int PAGE = 6;
	static final String BASE = "http://m.shop.example/store/";

	static class Product {
		String id, judul, idKategori, ukuran, warna, deskripsi, waktu;
		int harga, normal, stok, berat, nfoto;
		Shop shop;
		boolean andalan;
	}

	static class Shop {
		String id, nama, idKota, kota;
	}

	static class User {
		String id = "", nama = "", email = "", pass = "", telp = "", level = "", alamat = "", prop = "", kab = "", token = "";
	}

	static class Order {
		String no, email, nama, hp, alamat, prop, kota, keterangan, shipping, namaToko, status = "Menunggu Pembayaran";
		int unik, ongkir, total;
		boolean ambilToko;
		List<Line> lines = new ArrayList<Line>();
	}

	static class Line {
		Product product;
		int qty;
		String ukuran, warna;
	}

	final Map<String, String[]> kategori = new LinkedHashMap<String, String[]>(); // id -> {slug, nama}
	final Map<String, Shop> shops = new LinkedHashMap<String, Shop>();
	final Map<String, Product> products = new LinkedHashMap<String, Product>();
	final Map<String, String[]> provinces = new LinkedHashMap<String, String[]>(); // id -> {nama}
	final Map<String, String[]> cities = new LinkedHashMap<String, String[]>(); // id -> {provinceId, nama, rate}
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** Every mail the backend sent, as "to: text". */
	public final List<String> mails = Collections.synchronizedList(new ArrayList<String>());
	final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	int nextUser = 1, nextInvoice = 1001;
	private HttpServer server;

	public ShopServer() {
		kat("1", "0", "Pakaian");
		kat("3", "1", "Kaos");
		kat("4", "1", "Kemeja");
		kat("2", "0", "Elektronik");
		kat("5", "2", "Handphone");
		kat("6", "2", "Aksesoris");
		province("31", "DKI Jakarta", "151", "Jakarta Pusat", "9000", "152", "Jakarta Selatan", "9500");
		province("32", "Jawa Barat", "22", "Bandung", "12000", "23", "Bekasi", "10000", "24", "Bogor", "11000");
		province("33", "Jawa Tengah", "398", "Semarang", "15000", "399", "Solo", "16000");
		shop("1", "Toko Zendenia", "151");
		shop("2", "Toko Bandung", "22");
		product("1", "Kaos Polos Hitam", "3", "1", 50000, 65000, 20, 200, 3, "S,M,L,XL", "Hitam,Putih", true);
		product("2", "Kaos Sablon", "3", "2", 75000, 0, 10, 250, 1, "M,L", "", false);
		product("3", "Kemeja Flanel", "4", "1", 120000, 150000, 5, 400, 6, "M,L,XL", "Merah,Biru", true);
		product("4", "Kemeja Batik", "4", "2", 180000, 0, 0, 350, 2, "L", "Coklat", true);
		product("5", "Handphone Android A1", "5", "1", 1500000, 1750000, 8, 500, 4, "", "Hitam,Silver", true);
		product("6", "Handphone Lipat", "5", "2", 2500000, 0, 3, 450, 2, "", "", false);
		product("7", "Casing HP", "6", "1", 35000, 0, 2000, 100, 1, "", "Bening,Hitam", true);
		product("8", "Charger Cepat", "6", "2", 85000, 100000, 15, 150, 2, "", "", true);
		product("9", "Earphone", "6", "1", 60000, 0, 12, 100, 1, "", "Putih", false);
		product("10", "Kaos Anak", "3", "1", 40000, 0, 9, 150, 2, "S,M", "Kuning,Hijau", false);
		product("11", "Kemeja Putih Polos", "4", "1", 95000, 0, 7, 300, 1, "M,L", "Putih", false);
		product("12", "Powerbank", "6", "2", 150000, 175000, 6, 350, 3, "", "Hitam", false);
		user("Admin Toko", "admin@shop.example", "admin123", "0811111111", "1", "Jl. Merdeka 1", "31", "151");
		user("Budi Santoso", "budi@mail.example", "budi123", "0822222222", "2", "Jl. Braga 2", "32", "22");
	}

	void kat(String id, String slug, String nama) {
		kategori.put(id, new String[] { slug, nama });
		picture("kategori-" + id);
	}

	void province(String id, String nama, String... c) {
		provinces.put(id, new String[] { nama });
		for (int i = 0; i < c.length; i += 3) {
			cities.put(c[i], new String[] { id, c[i + 1], c[i + 2] });
		}
	}

	void shop(String id, String nama, String idKota) {
		Shop s = new Shop();
		s.id = id;
		s.nama = nama;
		s.idKota = idKota;
		s.kota = cities.get(idKota)[1];
		shops.put(id, s);
	}

	void product(String id, String judul, String kat, String shop, int harga, int normal, int stok, int berat,
			int nfoto, String ukuran, String warna, boolean andalan) {
		Product p = new Product();
		p.id = id;
		p.judul = judul;
		p.idKategori = kat;
		p.shop = shops.get(shop);
		p.harga = harga;
		p.normal = normal;
		p.stok = stok;
		p.berat = berat;
		p.nfoto = nfoto;
		p.ukuran = ukuran;
		p.warna = warna;
		p.andalan = andalan;
		p.waktu = "2026-12-0" + (1 + Integer.parseInt(id) % 9);
		p.deskripsi = "<b>" + judul + "</b> dari " + p.shop.nama + ", berat " + berat + " gram.";
		products.put(id, p);
		for (int i = 1; i <= nfoto; i++) {
			picture("produk-" + id + "-" + i);
		}
	}

	void user(String nama, String email, String pass, String telp, String level, String alamat, String prop, String kab) {
		User u = new User();
		u.id = String.valueOf(nextUser++);
		u.nama = nama;
		u.email = email;
		u.pass = pass;
		u.telp = telp;
		u.level = level;
		u.alamat = alamat;
		u.prop = prop;
		u.kab = kab;
		users.put(email, u);
	}

	/** A small solid-colour PNG, its colour from the name. */
	void picture(String name) {
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		g.fillRect(0, 0, 40, 40);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		pictures.put(name, out.toByteArray());
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Stub backend listening as HTTP proxy on 127.0.0.1:" + port);
	}

	void handle(HttpExchange ex) throws IOException {
		List<String> seg = new ArrayList<String>(Arrays.asList(ex.getRequestURI().getPath().replaceAll("^/+", "").split("/")));
		if (!seg.isEmpty() && (seg.get(0).equals("gallery28") || seg.get(0).equals("store"))) {
			seg.remove(0);
		}
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String path = String.join("/", seg);
		String type = "text/xml; charset=utf-8";
		byte[] body;
		int code = 200;
		synchronized (this) {
			byte[] picture = path.startsWith("img/") ? pictures.get(path.substring(4).replace(".png", "")) : null;
			if (picture != null) {
				type = "image/png";
				body = picture;
			} else {
				String text = xml(seg, q);
				if (text == null) {
					type = "text/html; charset=utf-8";
					text = html(seg, q);
				}
				if (text == null) {
					code = 404;
					text = page("Tidak ditemukan", "<p>Halaman " + esc(path) + " tidak ada.</p>");
				}
				body = text.getBytes("UTF-8");
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	static String arg(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v.trim();
	}

	// ---------------------------------------------------------------- XML

	/** The XML answer for the path, or null when the path is not one of the XML services. */
	String xml(List<String> s, Map<String, String> q) {
		String p = String.join("/", s);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<respon>\n");
		if (p.startsWith("handphone0120/produk/")) {
			String what = s.size() > 2 ? s.get(2) : "";
			if (what.equals("andalan")) {
				for (Product pr : products.values()) {
					if (pr.andalan) {
						data(sb, pr);
					}
				}
			} else if (what.equals("kategori")) {
				for (Map.Entry<String, String[]> k : kategori.entrySet()) {
					rec(sb, "kategori", "id", k.getKey(), "slug", k.getValue()[0], "nama_kategori", k.getValue()[1],
							"foto", BASE + "img/kategori-" + k.getKey() + ".png");
				}
			} else if (what.startsWith("cari") && s.size() == 5) {
				List<Product> found = new ArrayList<Product>();
				for (Product pr : products.values()) {
					boolean match = what.equals("cariproduk") ? pr.judul.toLowerCase().contains(s.get(3).toLowerCase())
							: what.equals("carikategori") ? pr.idKategori.equals(s.get(3))
							: what.equals("carikategoriparent") && kategori.get(pr.idKategori)[0].equals(s.get(3));
					if (match) {
						found.add(pr);
					}
				}
				int page = Integer.parseInt(s.get(4));
				for (int i = (page - 1) * PAGE; i >= 0 && i < found.size() && i < page * PAGE; i++) {
					data(sb, found.get(i));
				}
			} else if (what.equals("detail") && s.size() == 4) {
				Product pr = products.get(s.get(3));
				if (pr != null) {
					detail(sb, pr);
				}
			} else if (what.equals("propinsi")) {
				rec(sb, "location", "id", "0", "nama", "-- Pilih Propinsi --");
				for (Map.Entry<String, String[]> e : provinces.entrySet()) {
					rec(sb, "location", "id", e.getKey(), "nama", e.getValue()[0]);
				}
			} else if (what.equals("kota") && s.size() == 4) {
				rec(sb, "location", "id", "0", "nama", "-- Pilih Kota --");
				for (Map.Entry<String, String[]> e : cities.entrySet()) {
					if (e.getValue()[0].equals(s.get(3))) {
						rec(sb, "location", "id", e.getKey(), "nama", e.getValue()[1]);
					}
				}
			} else if (what.equals("ongkir") && s.size() == 6) {
				String[] city = cities.get(s.get(4));
				if (city != null) {
					int kilo = Math.max(1, (Integer.parseInt(s.get(5)) + 999) / 1000);
					int rate = Integer.parseInt(city[2]);
					ongkir(sb, "JNE", "REG", kilo * rate, "2-3");
					ongkir(sb, "JNE", "YES", kilo * rate * 2, "1");
					ongkir(sb, "POS", "Kilat", kilo * rate * 9 / 10, "3-4");
					ongkir(sb, "POS", "Express", kilo * rate * 3 / 2, "1-2");
				}
			} else {
				return null;
			}
		} else if (p.startsWith("handphone0120/user/login230394")) {
			User u = users.get(arg(q, "kopi"));
			if (u != null && u.pass.equals(arg(q, "gula"))) {
				cangkir(sb, u, newToken(u));
			} else {
				cangkir(sb, new User(), "gagal");
			}
		} else if (p.startsWith("handphone0120/user/loginsess230394")) {
			User u = users.get(arg(q, "kopi"));
			cangkir(sb, u == null ? new User() : u, u == null ? "gagal" : u.token);
		} else if (p.startsWith("handphone0120/user/register")) {
			if (users.containsKey(arg(q, "email")) || !arg(q, "email").contains("@")) {
				cangkir(sb, new User(), "gagal");
			} else {
				user(arg(q, "nama"), arg(q, "email"), arg(q, "pass"), arg(q, "telepon"), "2", arg(q, "alamat"),
						arg(q, "id_prop"), arg(q, "id_kota"));
				User u = users.get(arg(q, "email"));
				cangkir(sb, u, newToken(u));
			}
		} else if (p.startsWith("login/forgot_proses")) {
			User u = users.get(arg(q, "email"));
			if (u != null) {
				u.pass = UUID.randomUUID().toString().substring(0, 8);
				mails.add(u.email + ": password baru " + u.pass);
				rec(sb, "respon_lupa", "pesan", "Password baru dikirim ke " + u.email);
			} else {
				rec(sb, "respon_lupa", "pesan", "Email tidak terdaftar");
			}
		} else if (p.startsWith("handphone0120/invoice/setruk230394ku")) {
			String[] result = checkout(q);
			rec(sb, "transaksi", "no_invoice", result[0], "status", result[1]);
		} else if (p.startsWith("handphone0120/invoice/email/") && s.size() == 4) {
			Order o = orders.get(s.get(3));
			if (o != null) {
				mails.add(o.email + ": invoice " + o.no + " total Rp. " + o.total);
			}
			rec(sb, "respon_email", "pesan", o == null ? "Invoice tidak ditemukan" : "Invoice dikirim ke " + o.email);
		} else {
			return null;
		}
		return sb.append("</respon>\n").toString();
	}

	void data(StringBuilder sb, Product p) {
		int disc = p.normal > 0 ? (p.normal - p.harga) * 100 / p.normal : 0;
		rec(sb, "data", "id", p.id, "judul", p.judul, "harga", String.valueOf(p.harga), "lokasi", p.shop.kota,
				"link", BASE + "appsmobile290502/produk/deskripsi/" + p.id, "gambar", foto(p, 1), "toko",
				String.valueOf(disc), "waktu", p.waktu, "qty", String.valueOf(p.stok));
	}

	void detail(StringBuilder sb, Product p) {
		rec(sb, "detail", "id", p.id, "judul", p.judul, "harga", String.valueOf(p.harga), "lokasi",
				p.normal > 0 ? String.valueOf(p.normal) : "", "toko", p.shop.nama, "id_toko", p.shop.id, "nama_toko",
				p.shop.nama, "foto1", foto(p, 1), "foto2", foto(p, 2), "foto3", foto(p, 3), "foto4", foto(p, 4), "foto5",
				foto(p, 5), "foto6", foto(p, 6), "ukuran", p.ukuran, "warna", p.warna, "namakategori",
				kategori.get(p.idKategori)[1], "kota", p.shop.kota, "id_kota", p.shop.idKota, "berat",
				String.valueOf(p.berat), "qty", String.valueOf(p.stok), "status", p.stok > 0 ? "tersedia" : "habis",
				"waktu", p.waktu, "deskripsi", p.deskripsi);
	}

	static String foto(Product p, int n) {
		return n <= p.nfoto ? BASE + "img/produk-" + p.id + "-" + n + ".png" : "";
	}

	static void ongkir(StringBuilder sb, String nama, String layanan, int harga, String hari) {
		rec(sb, "ongkir", "nama", nama, "layanan", layanan, "harga", String.valueOf(harga), "hari", hari);
	}

	static String newToken(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	static void cangkir(StringBuilder sb, User u, String token) {
		rec(sb, "cangkir", "id_user", u.id, "nama", u.nama, "email", u.email, "telp", u.telp, "level", u.level, "alamat",
				u.alamat, "prop", u.prop, "kab", u.kab, "token", token);
	}

	static void rec(StringBuilder sb, String tag, String... kv) {
		sb.append("<").append(tag).append(">");
		for (int i = 0; i < kv.length; i += 2) {
			sb.append("<").append(kv[i]).append("><![CDATA[").append(kv[i + 1].replace("]]>", "]]]]><![CDATA[>"))
					.append("]]></").append(kv[i]).append(">");
		}
		sb.append("</").append(tag).append(">\n");
	}

	/** Stores the order: {invoice number, status}, or {"0", why} when it is refused. */
	String[] checkout(Map<String, String> q) {
		for (String key : new String[] { "nama", "email", "hp", "alamat", "id_produk", "qty" }) {
			if (arg(q, key).isEmpty()) {
				return new String[] { "0", "Data " + key + " belum diisi" };
			}
		}
		boolean ambil = arg(q, "ambiltoko").equals("true");
		if (!ambil && arg(q, "shipping").isEmpty()) {
			return new String[] { "0", "Ongkos kirim belum dipilih" };
		}
		String[] ids = arg(q, "id_produk").split("-\\|-", -1);
		String[] qtys = arg(q, "qty").split("-\\|-", -1);
		String[] ukuran = arg(q, "ukuran").split("-\\|-", -1);
		String[] warna = arg(q, "warna").split("-\\|-", -1);
		if (qtys.length != ids.length) {
			return new String[] { "0", "Jumlah produk tidak sesuai" };
		}
		Order o = new Order();
		o.ambilToko = ambil;
		o.shipping = ambil ? "Ambil di toko" : arg(q, "shipping");
		int[] n = new int[qtys.length];
		try {
			o.ongkir = ambil ? 0 : Integer.parseInt(o.shipping.replaceAll("^.*,\\s*", ""));
			o.unik = Integer.parseInt(arg(q, "unik_kode").isEmpty() ? "0" : arg(q, "unik_kode"));
			for (int i = 0; i < qtys.length; i++) {
				n[i] = Integer.parseInt(qtys[i]);
			}
		} catch (NumberFormatException e) {
			return new String[] { "0", "Data tidak valid: " + e.getMessage() };
		}
		int sum = 0;
		for (int i = 0; i < ids.length; i++) {
			Product p = products.get(ids[i]);
			if (p == null) {
				return new String[] { "0", "Produk " + ids[i] + " tidak ditemukan" };
			}
			if (n[i] < 1 || n[i] > p.stok) {
				return new String[] { "0", "Stok " + p.judul + " tidak cukup, sisa " + p.stok };
			}
			sum += p.harga * n[i];
			Line line = new Line();
			line.product = p;
			line.qty = n[i];
			line.ukuran = i < ukuran.length ? ukuran[i] : "";
			line.warna = i < warna.length ? warna[i] : "";
			o.lines.add(line);
		}
		for (Line line : o.lines) {
			line.product.stok -= line.qty;
		}
		o.no = String.valueOf(nextInvoice++);
		o.nama = arg(q, "nama");
		o.email = arg(q, "email");
		o.hp = arg(q, "hp");
		o.alamat = arg(q, "alamat");
		o.prop = arg(q, "prop");
		o.kota = arg(q, "kota");
		o.keterangan = arg(q, "keterangan");
		o.namaToko = arg(q, "nama_toko");
		o.total = sum + o.ongkir + o.unik;
		orders.put(o.no, o);
		return new String[] { o.no, "Transaksi berhasil disimpan" };
	}

	// ---------------------------------------------------------------- HTML

	/** The web page for the path, or null when there is none. */
	String html(List<String> s, Map<String, String> q) {
		String p = String.join("/", s).replaceAll("^appsmobile290502/", "");
		StringBuilder b = new StringBuilder();
		if (p.startsWith("manajemen/invoice/") && s.size() == 4) {
			Order o = orders.get(s.get(3));
			return o == null ? page("Invoice", "<p>Invoice tidak ditemukan.</p>") : page("Invoice " + o.no, invoice(o));
		} else if (p.equals("user/profil") || p.equals("manajemen/ordersaya")) {
			User u = users.get(arg(q, "email"));
			if (u == null || u.token.isEmpty() || !u.token.equals(arg(q, "token"))) {
				return page("Akses ditolak", "<p>Sesi tidak berlaku, silahkan login kembali.</p>");
			}
			if (p.equals("user/profil")) {
				return page("Profil", "<p>" + esc(u.nama) + "<br>" + esc(u.email) + "<br>" + esc(u.telp) + "<br>"
						+ esc(u.alamat) + ", " + esc(cityName(u.kab)) + ", " + esc(provinceName(u.prop)) + "</p>");
			}
			for (Order o : orders.values()) {
				if (o.email.equalsIgnoreCase(u.email)) {
					b.append(invoice(o));
				}
			}
			return page("Order Saya", b.length() == 0 ? "<p>Belum ada order.</p>" : b.toString());
		} else if (p.equals("manajemen/user")) {
			for (User u : users.values()) {
				b.append("<li>").append(esc(u.nama)).append(" - ").append(esc(u.email)).append(" (level ")
						.append(u.level).append(")</li>");
			}
			return page("Manajemen User", "<ul>" + b + "</ul>");
		} else if (p.equals("manajemen/order") || p.startsWith("manajemen/order_27069127")
				|| p.startsWith("manajemen/konfirmasi_27069127")) {
			boolean konfirmasi = p.startsWith("manajemen/konfirmasi");
			for (Order o : orders.values()) {
				if (!konfirmasi || o.status.equals("Menunggu Pembayaran")) {
					b.append("<li>").append(o.no).append(" - ").append(esc(o.nama)).append(" - Rp. ").append(o.total)
							.append(" - ").append(esc(o.status)).append("</li>");
				}
			}
			return page(konfirmasi ? "Konfirmasi Pembayaran" : "Manajemen Order",
					b.length() == 0 ? "<p>Belum ada order.</p>" : "<ul>" + b + "</ul>");
		} else if (p.startsWith("produk/deskripsi/") && s.size() == 4) {
			Product pr = products.get(s.get(3));
			return pr == null ? null : page(pr.judul, "<p>" + pr.deskripsi + "</p>");
		} else if (p.equals("home/slider")) {
			for (Product pr : products.values()) {
				if (pr.andalan) {
					b.append("<img src=\"").append(foto(pr, 1)).append("\" alt=\"").append(esc(pr.judul)).append("\">");
				}
			}
			return page("Slider", b.toString());
		} else if (p.equals("page/pm/kontak")) {
			for (Shop sh : shops.values()) {
				b.append("<li>").append(esc(sh.nama)).append(", ").append(esc(sh.kota)).append("</li>");
			}
			return page("Kontak", "<ul>" + b + "</ul>");
		} else if (p.equals("page/pm/broadcast")) {
			for (Product pr : products.values()) {
				if (pr.normal > 0) {
					b.append("<li>").append(esc(pr.judul)).append(": Rp. ").append(pr.harga).append(" <s>Rp. ")
							.append(pr.normal).append("</s></li>");
				}
			}
			return page("Promo", "<ul>" + b + "</ul>");
		} else if (p.equals("page/pm/cara-belanja")) {
			return page("Cara Belanja", "<ol><li>Pilih produk dari " + products.size() + " produk kami</li>"
					+ "<li>Pesan dan isi data pengiriman</li><li>Transfer sesuai total dan konfirmasi</li></ol>");
		} else if (p.equals("page/konfirmasim")) {
			return page("Konfirmasi Pembayaran", "<button onclick=\"KitKatWebview.chooseImg(1, 3)\">Pilih Bukti Transfer</button>"
					+ "<ul id=\"hasil\"></ul><script>function KitKatWebviewChooseImgResult(images) {"
					+ " var ul = document.getElementById('hasil'); ul.innerHTML = '';"
					+ " for (var i = 0; i < images.length; i++) { var li = document.createElement('li');"
					+ " li.textContent = images[i].id + ' ' + images[i].path; ul.appendChild(li); } }</script>");
		}
		return null;
	}

	String invoice(Order o) {
		StringBuilder b = new StringBuilder("<h3>Invoice " + o.no + " - " + esc(o.namaToko) + "</h3><ul>");
		for (Line l : o.lines) {
			b.append("<li>").append(esc(l.product.judul)).append(" x ").append(l.qty).append(" @ Rp. ").append(l.product.harga)
					.append(l.ukuran.isEmpty() ? "" : " ukuran " + esc(l.ukuran)).append(l.warna.isEmpty() ? "" : " warna " + esc(l.warna))
					.append("</li>");
		}
		return b.append("</ul><p>").append(esc(o.nama)).append(", ").append(esc(o.alamat)).append(" - ")
				.append(esc(o.shipping)).append("<br>Kode unik: ").append(o.unik).append("<br>Total: Rp. ").append(o.total)
				.append("<br>Status: ").append(esc(o.status)).append("</p>").toString();
	}

	String cityName(String id) {
		return cities.containsKey(id) ? cities.get(id)[1] : "";
	}

	String provinceName(String id) {
		return provinces.containsKey(id) ? provinces.get(id)[0] : "";
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
				+ esc(title) + "</h2>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
