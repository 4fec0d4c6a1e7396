/*
 * Downloads an XML document from a URL and uses SAX callbacks to turn it into lists of value
 * objects, one list per record kind. get opens the stream and hands this handler to the reader.
 * startElement picks the record kind from an opening tag, creates a fresh object and sets the
 * shared mode halaman. characters gathers the text of the current element, and endElement passes
 * that trimmed text to the setter that the current mode assigns to the tag name. A record's object
 * joins its list when its own closing tag arrives, and callers read the public lists after get
 * returns.
 */
package com.zendenia.app;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHelper extends DefaultHandler {
String TAG = "XMLHelper";
/**
 * Static, so every XMLHelper shares this mode, and it keeps its last value between parses until an
 * opening record tag sets it again.
 */
static String halaman = "";
/**
 * True from an element's start until the next element end; characters collects text only while it
 * holds.
 */
Boolean currTag = false;
String currTagVal = "";
/**
 * Objects of the records now being filled; each is replaced by a new object at the next opening
 * tag of its kind.
 */
public PostValue post = null;
public KategoriValue kategori = null;
public DetailValue detail = null;
public LocationValue location = null;
public OngkirValue ongkir = null;
public SaveValue save = null;
public LoginValue login = null;
/**
 * Results; entries are added at each record's closing tag and the lists are never cleared, so a
 * second get on the same instance appends to them.
 */
public ArrayList<PostValue> posts = new ArrayList<PostValue>();
public ArrayList<KategoriValue> categories = new ArrayList<KategoriValue>();
public ArrayList<DetailValue> details = new ArrayList<DetailValue>();
public ArrayList<LocationValue> locations = new ArrayList<LocationValue>();
public ArrayList<OngkirValue> ongkirs = new ArrayList<OngkirValue>();
public ArrayList<SaveValue> saves = new ArrayList<SaveValue>();
public ArrayList<LoginValue> logins = new ArrayList<LoginValue>();
public XMLHelper() {
super();
}
 /**
  * Parses the document at url on the calling thread, sending events to this object. Any failure in
  * opening, reading or parsing is logged and swallowed, so the lists keep whatever records were
  * completed before it.
  */
 public void get(String url) {
SAXParserFactory spf = SAXParserFactory.newInstance();
// as Android's parser does, so that startElement and endElement get the localName matched below
spf.setNamespaceAware(true);
SAXParser sp;
XMLReader xr;
try {
sp = spf.newSAXParser();
xr = sp.getXMLReader();
// refuse external entities where the parser supports it
try {
xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
} catch (SAXException ignored) {
}
// The handler must be set before parse so that the callbacks below fill the fields.
xr.setContentHandler(this);
InputStream inStream = new URL(url).openStream();
try {
InputSource inSource = new InputSource(inStream);
xr.parse(inSource);
} finally {
// Runs even when parsing throws, so the stream is closed before the exception reaches the outer
// catch.
inStream.close();
}
} 
catch (Exception e) {
Log.e(TAG, "Exception: " + e.getMessage());
}
}
@Override
 public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
currTag = true;
// Dropping the earlier text here means the value seen at an end tag is only the text since the
// last opening tag.
currTagVal = "";
// Record tags are matched here with exact case, while endElement ignores case; a tag matching none
// of them, such as judul, leaves the mode and the objects as they are.
if (localName.equals("data")) {
post = new PostValue();
halaman="produk";
}
if (localName.equals("kategori")) {
kategori = new KategoriValue();
halaman="kategori";
}
if (localName.equals("detail")) {
detail = new  DetailValue();
halaman="detail";
}
if (localName.equals("location")) {
location = new  LocationValue();
halaman="location";
}
if (localName.equals("ongkir")) {
ongkir = new  OngkirValue();
halaman="ongkir";
}
if (localName.equals("transaksi")) {
save = new  SaveValue();
halaman="transaksi";
}
if (localName.equals("cangkir")) {
login = new LoginValue();
halaman="cangkir";
}
}
@Override
 public void endElement(String uri, String localName, String qName) throws SAXException {
// Clearing the flag keeps text that follows a child's end, such as indentation before the next
// tag, out of the value.
currTag = false;
// For example, text of a newline, two spaces, 15000 and a space becomes 15000 before it is stored.
currTagVal = currTagVal.trim();
// Only the block for the current mode can act, and one tag name maps differently per mode: id
// calls setIdp in produk but setId in kategori.
if (halaman.contentEquals("produk")) {
if (localName.equalsIgnoreCase("judul")) {
post.setJudul(currTagVal);
}else if (localName.equalsIgnoreCase("id")) {
post.setIdp(currTagVal);
}else if (localName.equalsIgnoreCase("lokasi")) {
post.setLokasi(currTagVal);
}else if (localName.equalsIgnoreCase("harga")) {
post.setHarga(currTagVal);
}else if (localName.equalsIgnoreCase("link")) {
post.setLink(currTagVal);
}else if (localName.equalsIgnoreCase("gambar")) {
post.setGambar(currTagVal);
}else if (localName.equalsIgnoreCase("toko")) {
post.setToko(currTagVal);
}else if (localName.equalsIgnoreCase("waktu")) {
post.setWaktu(currTagVal);
}else if (localName.equalsIgnoreCase("qty")) {
post.setQty(currTagVal);
}else if (localName.equalsIgnoreCase("data")) {
// For <data><judul>A</judul></data>, judul is set first, and the filled object is added here at
// the record's own closing tag.
posts.add(post);
}
}
if (halaman.contentEquals("kategori")) {
if (localName.equalsIgnoreCase("id")) {
kategori.setId(currTagVal);
}else if (localName.equalsIgnoreCase("slug")) {
kategori.setSlug(currTagVal);
}else if (localName.equalsIgnoreCase("nama_kategori")) {
kategori.setNama_kategori(currTagVal);
}else if (localName.equalsIgnoreCase("foto")) {
kategori.setFoto(currTagVal);
}else if (localName.equalsIgnoreCase("kategori")) {
categories.add(kategori);
}
}
if (halaman.contentEquals("detail")) {
if (localName.equalsIgnoreCase("judul")) {
detail.setJudul(currTagVal);
}else if (localName.equalsIgnoreCase("id")) {
detail.setIdp(currTagVal);
}else if (localName.equalsIgnoreCase("harga")) {
detail.setHarga(currTagVal);
}else if (localName.equalsIgnoreCase("waktu")) {
detail.setWaktu(currTagVal);
}else if (localName.equalsIgnoreCase("toko")) {
detail.setToko(currTagVal);
}else if (localName.equalsIgnoreCase("lokasi")) {
detail.setLokasi(currTagVal);
}else if (localName.equalsIgnoreCase("ukuran")) {
detail.setUkuran(currTagVal);
}else if (localName.equalsIgnoreCase("warna")) {
detail.setWarna(currTagVal);
}else if (localName.equalsIgnoreCase("namakategori")) {
// In detail mode the category arrives under the tag namakategori, not nama_kategori as in kategori
// mode.
detail.setKategori(currTagVal);
}else if (localName.equalsIgnoreCase("foto1")) {
detail.setFoto1(currTagVal);
}else if (localName.equalsIgnoreCase("foto2")) {
detail.setFoto2(currTagVal);
}else if (localName.equalsIgnoreCase("foto3")) {
detail.setFoto3(currTagVal);
}else if (localName.equalsIgnoreCase("foto4")) {
detail.setFoto4(currTagVal);
}else if (localName.equalsIgnoreCase("foto5")) {
detail.setFoto5(currTagVal);
}else if (localName.equalsIgnoreCase("foto6")) {
detail.setFoto6(currTagVal);
}else if (localName.equalsIgnoreCase("kota")) {
detail.setKota(currTagVal);
}else if (localName.equalsIgnoreCase("qty")) {
detail.setQty(currTagVal);
}else if (localName.equalsIgnoreCase("status")) {
detail.setStatus(currTagVal);
}else if (localName.equalsIgnoreCase("berat")) {
detail.setBerat(currTagVal);
}else if (localName.equalsIgnoreCase("id_kota")) {
detail.setId_kota(currTagVal);
}else if (localName.equalsIgnoreCase("id_toko")) {
detail.setId_toko(currTagVal);
}else if (localName.equalsIgnoreCase("nama_toko")) {
detail.setNama_toko(currTagVal);
}else if (localName.equalsIgnoreCase("deskripsi")) {
detail.setDeskripsi(currTagVal);
}else if (localName.equalsIgnoreCase("detail")) {
details.add(detail);
}
}
if (halaman.contentEquals("location")) {
if (localName.equalsIgnoreCase("id")) {
location.setIdp(currTagVal);
}else if (localName.equalsIgnoreCase("nama")) {
location.setNama(currTagVal);
}else if (localName.equalsIgnoreCase("location")) {
// location and ongkir both set nama, but only the block for the current mode runs, so the value
// reaches one object.
locations.add(location);
}
}
if (halaman.contentEquals("ongkir")) {
if (localName.equalsIgnoreCase("nama")) {
ongkir.setNama(currTagVal);
}else if (localName.equalsIgnoreCase("layanan")) {
ongkir.setLayanan(currTagVal);
}else if (localName.equalsIgnoreCase("harga")) {
ongkir.setHarga(currTagVal);
}else if (localName.equalsIgnoreCase("hari")) {
ongkir.setHari(currTagVal);
}else if (localName.equalsIgnoreCase("ongkir")) {
ongkirs.add(ongkir);
}
}
if (halaman.contentEquals("transaksi")) {
if (localName.equalsIgnoreCase("no_invoice")) {
save.setNo_invoice(currTagVal);
}else if (localName.equalsIgnoreCase("status")) {
save.setStatus(currTagVal);
}else if (localName.equalsIgnoreCase("transaksi")) {
saves.add(save);
}
}
if (halaman.contentEquals("cangkir")) {
if (localName.equalsIgnoreCase("id_user")) {
login.setId_user(currTagVal);
}else if (localName.equalsIgnoreCase("nama")) {
login.setNama(currTagVal);
}else if (localName.equalsIgnoreCase("email")) {
login.setEmail(currTagVal);
}else if (localName.equalsIgnoreCase("telp")) {
login.setTelp(currTagVal);
}else if (localName.equalsIgnoreCase("level")) {
login.setLevel(currTagVal);
}else if (localName.equalsIgnoreCase("alamat")) {
login.setAlamat(currTagVal);
}else if (localName.equalsIgnoreCase("prop")) {
login.setProp(currTagVal);
}else if (localName.equalsIgnoreCase("kab")) {
login.setKab(currTagVal);
}else if (localName.equalsIgnoreCase("token")) {
login.setToken(currTagVal);
}else if (localName.equalsIgnoreCase("cangkir")) {
// The closing cangkir tag completes one user record; fields such as token before it have already
// been set on the same object.
logins.add(login);
}
}
}
@Override
 public void characters(char[] ch, int start, int length) throws SAXException {
// Every text chunk up to the element's end is appended; the parser may split one text into several.
if (currTag) {
// Each call adds one chunk; for example, chunks 15 and 000 give 15000 once the element ends.
currTagVal += new String(ch, start, length);
}
}
}
