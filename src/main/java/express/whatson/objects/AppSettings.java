/*
 * Holds application-wide settings as public fields, with no behavior or validation.
 */
package express.whatson.objects;

public class AppSettings {

    public String iurl;
    public String iname;
    public int ioylama_sayisi;
    public int ikampanya;
    public int idemo_suresi;
    public int irehber_gonder;
    public int ipremium_limit;
}
