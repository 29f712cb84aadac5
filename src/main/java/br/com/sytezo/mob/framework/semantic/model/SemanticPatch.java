package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de SemanticPatch complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SemanticPatch", propOrder = {
    "type",
    "empty",
    "handler",
    "stat",
    "lo",
    "adT",
    "agT",
    "acT",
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
    "wvT",
    "plugin",
    "me",
    "mp",
    "op",
    "rel"
})
public class SemanticPatch implements Serializable {

    // Only type is required in the patch; every other member may be absent, so a patch can carry
    // just the parts it changes.
    @XmlElement(required = true)
    protected SemPatchType type;
    // Primitive boolean, so an absent element reads as false and there is no separate unset state,
    // unlike the Boolean fields elsewhere.
    protected boolean empty;
    // Holds the Handler that Semantic keeps in its required id field, but here it is optional and
    // has a different element name.
    protected Handler handler;
    protected StatConfig stat;
    // The list set is a subset of Semantic: it has no asrT, bio or vdT lists, so those kinds
    // cannot be carried in a patch.
    protected List<Layout> lo;
    protected List<AdType> adT;
    protected List<AgendaType> agT;
    protected List<AutoCType> acT;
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
    protected List<WvType> wvT;
    protected List<MPlugin> plugin;
    // Unlike in Semantic, me, mp, op and rel are optional here, so a patch may leave them out.
    protected List<MElement> me;
    protected List<MPart> mp;
    protected List<Operation> op;
    protected List<Relation> rel;

    /**
     * Obtém o valor da propriedade type.
     *
     * @return
     *     possible object is
     *     {@link SemPatchType }
     */
    public SemPatchType getType() {
        return type;
    }

    /**
     * Define o valor da propriedade type.
     *
     * @param value
     *     allowed object is
     *     {@link SemPatchType }
     */
    public void setType(SemPatchType value) {
        this.type = value;
    }

    /**
     * Obtém o valor da propriedade empty.
     *
     */
    public boolean isEmpty() {
        // Returns false when the element was absent, because the field is primitive.
        return empty;
    }

    /**
     * Define o valor da propriedade empty.
     *
     */
    public void setEmpty(boolean value) {
        this.empty = value;
    }

    /**
     * Obtém o valor da propriedade handler.
     *
     * @return
     *     possible object is
     *     {@link Handler }
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Define o valor da propriedade handler.
     *
     * @param value
     *     allowed object is
     *     {@link Handler }
     */
    public void setHandler(Handler value) {
        this.handler = value;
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
        // Lazy creation as in Semantic; the returned list is live and shared with this object.
        if (lo == null) {
            lo = new ArrayList<Layout>();
        }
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
        // Returns an empty list rather than null when no elements were given, so absence and an
        // explicit empty list look the same to the caller.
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
        if (rel == null) {
            rel = new ArrayList<Relation>();
        }
        return this.rel;
    }

}
