package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de Semantic complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Semantic", propOrder = {
    "id",
    "stat",
    "lo",
    "adT",
    "agT",
    "acT",
    "asrT",
    "bioFT",
    "bioVT",
    "bioMT",
    "btnT",
    "bnrT",
    "chT",
    "ctcT",
    "dtT",
    "epT",
    "geoT",
    "grpT",
    "idT",
    "imT",
    "lnT",
    "mapT",
    "strT",
    "swT",
    "tbT",
    "ttsT",
    "urlT",
    "vdT",
    "wvT",
    "plugin",
    "me",
    "mp",
    "op",
    "rel"
})
public class Semantic implements Serializable {

    // Required by the schema, so a marshalled Semantic without a Handler here does not match the
    // type; the setter itself never checks for null.
    @XmlElement(required = true)
    protected Handler id;
    // Optional single element; null means the stat element is left out when marshalling.
    protected StatConfig stat;
    // Each list below is optional in the schema and stays null until its getter is first called or
    // the unmarshaller fills it.
    protected List<Layout> lo;
    protected List<AdType> adT;
    protected List<AgendaType> agT;
    protected List<AutoCType> acT;
    protected List<AsrType> asrT;
    protected List<BioFaceType> bioFT;
    protected List<BioVoiceType> bioVT;
    protected List<BioMultiType> bioMT;
    protected List<BtnType> btnT;
    protected List<BnrType> bnrT;
    protected List<ChType> chT;
    protected List<CtcType> ctcT;
    protected List<DateType> dtT;
    protected List<EmType> epT;
    protected List<GeoType> geoT;
    protected List<GrpType> grpT;
    protected List<IdType> idT;
    protected List<ImType> imT;
    protected List<LnType> lnT;
    protected List<MapType> mapT;
    protected List<StrType> strT;
    protected List<SwType> swT;
    protected List<TbType> tbT;
    protected List<TtsType> ttsT;
    protected List<UrlType> urlT;
    protected List<VideoType> vdT;
    protected List<WvType> wvT;
    protected List<MPlugin> plugin;
    // The four required lists me, mp, op and rel must hold at least one element each for the XML
    // to match the schema, yet nothing here enforces it and their getters may still return an
    // empty list.
    @XmlElement(required = true)
    protected List<MElement> me;
    @XmlElement(required = true)
    protected List<MPart> mp;
    @XmlElement(required = true)
    protected List<Operation> op;
    @XmlElement(required = true)
    protected List<Relation> rel;

    /**
     * Obtém o valor da propriedade id.
     *
     * @return
     *     possible object is
     *     {@link Handler }
     */
    public Handler getId() {
        // May return null until setId is called or the document is unmarshalled.
        return id;
    }

    /**
     * Define o valor da propriedade id.
     *
     * @param value
     *     allowed object is
     *     {@link Handler }
     */
    public void setId(Handler value) {
        this.id = value;
    }

    /**
     * Obtém o valor da propriedade stat.
     *
     * @return
     *     possible object is
     *     {@link StatConfig }
     */
    public StatConfig getStat() {
        return stat;
    }

    /**
     * Define o valor da propriedade stat.
     *
     * @param value
     *     allowed object is
     *     {@link StatConfig }
     */
    public void setStat(StatConfig value) {
        this.stat = value;
    }

    /**
     * Gets the value of the lo property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lo property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getLo().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Layout }
     */
    public List<Layout> getLo() {
        // Lazy creation means callers never see null, and a list never asked for stays null in the
        // field, which may change how it is marshalled.
        if (lo == null) {
            lo = new ArrayList<Layout>();
        }
        // Returns the live list, so additions through this reference become part of the object
        // without any setter.
        return this.lo;
    }

    /**
     * Gets the value of the adT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the adT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAdT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AdType }
     */
    public List<AdType> getAdT() {
        // Same lazy creation as getLo: the first call allocates, later calls return the same
        // instance.
        if (adT == null) {
            adT = new ArrayList<AdType>();
        }
        return this.adT;
    }

    /**
     * Gets the value of the agT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the agT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAgT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AgendaType }
     */
    public List<AgendaType> getAgT() {
        if (agT == null) {
            agT = new ArrayList<AgendaType>();
        }
        return this.agT;
    }

    /**
     * Gets the value of the acT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the acT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAcT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AutoCType }
     */
    public List<AutoCType> getAcT() {
        if (acT == null) {
            acT = new ArrayList<AutoCType>();
        }
        return this.acT;
    }

    /**
     * Gets the value of the asrT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the asrT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAsrT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AsrType }
     */
    public List<AsrType> getAsrT() {
        if (asrT == null) {
            asrT = new ArrayList<AsrType>();
        }
        return this.asrT;
    }

    /**
     * Gets the value of the bioFT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bioFT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBioFT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BioFaceType }
     */
    public List<BioFaceType> getBioFT() {
        if (bioFT == null) {
            bioFT = new ArrayList<BioFaceType>();
        }
        return this.bioFT;
    }

    /**
     * Gets the value of the bioVT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bioVT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBioVT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BioVoiceType }
     */
    public List<BioVoiceType> getBioVT() {
        if (bioVT == null) {
            bioVT = new ArrayList<BioVoiceType>();
        }
        return this.bioVT;
    }

    /**
     * Gets the value of the bioMT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bioMT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBioMT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BioMultiType }
     */
    public List<BioMultiType> getBioMT() {
        if (bioMT == null) {
            bioMT = new ArrayList<BioMultiType>();
        }
        return this.bioMT;
    }

    /**
     * Gets the value of the btnT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the btnT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBtnT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BtnType }
     */
    public List<BtnType> getBtnT() {
        if (btnT == null) {
            btnT = new ArrayList<BtnType>();
        }
        return this.btnT;
    }

    /**
     * Gets the value of the bnrT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bnrT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBnrT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BnrType }
     */
    public List<BnrType> getBnrT() {
        if (bnrT == null) {
            bnrT = new ArrayList<BnrType>();
        }
        return this.bnrT;
    }

    /**
     * Gets the value of the chT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the chT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getChT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ChType }
     */
    public List<ChType> getChT() {
        if (chT == null) {
            chT = new ArrayList<ChType>();
        }
        return this.chT;
    }

    /**
     * Gets the value of the ctcT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ctcT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCtcT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CtcType }
     */
    public List<CtcType> getCtcT() {
        if (ctcT == null) {
            ctcT = new ArrayList<CtcType>();
        }
        return this.ctcT;
    }

    /**
     * Gets the value of the dtT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dtT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDtT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DateType }
     */
    public List<DateType> getDtT() {
        if (dtT == null) {
            dtT = new ArrayList<DateType>();
        }
        return this.dtT;
    }

    /**
     * Gets the value of the epT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the epT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEpT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link EmType }
     */
    public List<EmType> getEpT() {
        if (epT == null) {
            epT = new ArrayList<EmType>();
        }
        return this.epT;
    }

    /**
     * Gets the value of the geoT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the geoT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getGeoT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link GeoType }
     */
    public List<GeoType> getGeoT() {
        if (geoT == null) {
            geoT = new ArrayList<GeoType>();
        }
        return this.geoT;
    }

    /**
     * Gets the value of the grpT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the grpT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getGrpT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link GrpType }
     */
    public List<GrpType> getGrpT() {
        if (grpT == null) {
            grpT = new ArrayList<GrpType>();
        }
        return this.grpT;
    }

    /**
     * Gets the value of the idT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the idT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getIdT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link IdType }
     */
    public List<IdType> getIdT() {
        if (idT == null) {
            idT = new ArrayList<IdType>();
        }
        return this.idT;
    }

    /**
     * Gets the value of the imT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the imT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getImT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ImType }
     */
    public List<ImType> getImT() {
        if (imT == null) {
            imT = new ArrayList<ImType>();
        }
        return this.imT;
    }

    /**
     * Gets the value of the lnT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lnT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getLnT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link LnType }
     */
    public List<LnType> getLnT() {
        if (lnT == null) {
            lnT = new ArrayList<LnType>();
        }
        return this.lnT;
    }

    /**
     * Gets the value of the mapT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMapT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MapType }
     */
    public List<MapType> getMapT() {
        if (mapT == null) {
            mapT = new ArrayList<MapType>();
        }
        return this.mapT;
    }

    /**
     * Gets the value of the strT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the strT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getStrT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link StrType }
     */
    public List<StrType> getStrT() {
        if (strT == null) {
            strT = new ArrayList<StrType>();
        }
        return this.strT;
    }

    /**
     * Gets the value of the swT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the swT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSwT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SwType }
     */
    public List<SwType> getSwT() {
        if (swT == null) {
            swT = new ArrayList<SwType>();
        }
        return this.swT;
    }

    /**
     * Gets the value of the tbT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tbT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getTbT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TbType }
     */
    public List<TbType> getTbT() {
        if (tbT == null) {
            tbT = new ArrayList<TbType>();
        }
        return this.tbT;
    }

    /**
     * Gets the value of the ttsT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ttsT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getTtsT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TtsType }
     */
    public List<TtsType> getTtsT() {
        if (ttsT == null) {
            ttsT = new ArrayList<TtsType>();
        }
        return this.ttsT;
    }

    /**
     * Gets the value of the urlT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the urlT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getUrlT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link UrlType }
     */
    public List<UrlType> getUrlT() {
        if (urlT == null) {
            urlT = new ArrayList<UrlType>();
        }
        return this.urlT;
    }

    /**
     * Gets the value of the vdT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the vdT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getVdT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VideoType }
     */
    public List<VideoType> getVdT() {
        if (vdT == null) {
            vdT = new ArrayList<VideoType>();
        }
        return this.vdT;
    }

    /**
     * Gets the value of the wvT property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the wvT property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getWvT().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link WvType }
     */
    public List<WvType> getWvT() {
        if (wvT == null) {
            wvT = new ArrayList<WvType>();
        }
        return this.wvT;
    }

    /**
     * Gets the value of the plugin property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the plugin property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getPlugin().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MPlugin }
     */
    public List<MPlugin> getPlugin() {
        if (plugin == null) {
            plugin = new ArrayList<MPlugin>();
        }
        return this.plugin;
    }

    /**
     * Gets the value of the me property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the me property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMe().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MElement }
     */
    public List<MElement> getMe() {
        // Although me is required, an empty list is created here on demand, so an empty result
        // means nothing was read or added.
        if (me == null) {
            me = new ArrayList<MElement>();
        }
        return this.me;
    }

    /**
     * Gets the value of the mp property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mp property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMp().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MPart }
     */
    public List<MPart> getMp() {
        // Lazily created like the other lists; the required mp element is not checked here.
        if (mp == null) {
            mp = new ArrayList<MPart>();
        }
        return this.mp;
    }

    /**
     * Gets the value of the op property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the op property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOp().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Operation }
     */
    public List<Operation> getOp() {
        // Lazily created like the other lists; the required op element is not checked here.
        if (op == null) {
            op = new ArrayList<Operation>();
        }
        return this.op;
    }

    /**
     * Gets the value of the rel property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rel property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRel().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Relation }
     */
    public List<Relation> getRel() {
        // Lazily created like the other lists; the required rel element is not checked here.
        if (rel == null) {
            rel = new ArrayList<Relation>();
        }
        return this.rel;
    }

}
