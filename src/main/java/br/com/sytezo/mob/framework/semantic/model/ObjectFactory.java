package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in this package.
 * <p>An ObjectFactory allows you to programmatically
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _HandlerList_QNAME = new QName("http://www.mobile-framework.example/mobile", "handlerList");
    /**
     * The Message type is exposed as the root element "MessageM", not "Message". Documents must
     * use this exact name.
     */
    private final static QName _MessageM_QNAME = new QName("http://www.mobile-framework.example/mobile", "MessageM");
    private final static QName _Sem_QNAME = new QName("http://www.mobile-framework.example/mobile", "sem");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link StatConfig }
     * 
     */
    public StatConfig createStatConfig() {
        // Each create method just returns a new, empty instance. JAXB finds the bound classes
        // through these methods, so a class added to the package needs a matching method here.
        return new StatConfig();
    }

    /**
     * Create an instance of {@link DoAction }
     * 
     */
    public DoAction createDoAction() {
        return new DoAction();
    }

    /**
     * Create an instance of {@link Message }
     * 
     */
    public Message createMessage() {
        return new Message();
    }

    /**
     * Create an instance of {@link GetSemanticResponse }
     * 
     */
    public GetSemanticResponse createGetSemanticResponse() {
        return new GetSemanticResponse();
    }

    /**
     * Create an instance of {@link Semantic }
     * 
     */
    public Semantic createSemantic() {
        return new Semantic();
    }

    /**
     * Create an instance of {@link GetSemantic }
     * 
     */
    public GetSemantic createGetSemantic() {
        return new GetSemantic();
    }

    /**
     * Create an instance of {@link HandlerList }
     * 
     */
    public HandlerList createHandlerList() {
        return new HandlerList();
    }

    /**
     * Create an instance of {@link DoActionResponse }
     * 
     */
    public DoActionResponse createDoActionResponse() {
        return new DoActionResponse();
    }

    /**
     * Create an instance of {@link SemanticPatch }
     * 
     */
    public SemanticPatch createSemanticPatch() {
        return new SemanticPatch();
    }

    /**
     * Create an instance of {@link LnType }
     * 
     */
    public LnType createLnType() {
        return new LnType();
    }

    /**
     * Create an instance of {@link Operation }
     * 
     */
    public Operation createOperation() {
        return new Operation();
    }

    /**
     * Create an instance of {@link AutoCType }
     * 
     */
    public AutoCType createAutoCType() {
        return new AutoCType();
    }

    /**
     * Create an instance of {@link BnrType }
     * 
     */
    public BnrType createBnrType() {
        return new BnrType();
    }

    /**
     * Create an instance of {@link GeoType }
     * 
     */
    public GeoType createGeoType() {
        return new GeoType();
    }

    /**
     * Create an instance of {@link GrpType }
     * 
     */
    public GrpType createGrpType() {
        return new GrpType();
    }

    /**
     * Create an instance of {@link BioType }
     * 
     */
    public BioType createBioType() {
        return new BioType();
    }

    /**
     * Create an instance of {@link BioVoiceType }
     * 
     */
    public BioVoiceType createBioVoiceType() {
        return new BioVoiceType();
    }

    /**
     * Create an instance of {@link ValuedOperationBinder }
     * 
     */
    public ValuedOperationBinder createValuedOperationBinder() {
        return new ValuedOperationBinder();
    }

    /**
     * Create an instance of {@link UrlType }
     * 
     */
    public UrlType createUrlType() {
        return new UrlType();
    }

    /**
     * Create an instance of {@link AdType }
     * 
     */
    public AdType createAdType() {
        return new AdType();
    }

    /**
     * Create an instance of {@link MPart }
     * 
     */
    public MPart createMPart() {
        return new MPart();
    }

    /**
     * Create an instance of {@link StrType }
     * 
     */
    public StrType createStrType() {
        return new StrType();
    }

    /**
     * Create an instance of {@link MPlugin }
     * 
     */
    public MPlugin createMPlugin() {
        return new MPlugin();
    }

    /**
     * Create an instance of {@link Layout }
     * 
     */
    public Layout createLayout() {
        return new Layout();
    }

    /**
     * Create an instance of {@link MapType }
     * 
     */
    public MapType createMapType() {
        return new MapType();
    }

    /**
     * Create an instance of {@link TtsType }
     * 
     */
    public TtsType createTtsType() {
        return new TtsType();
    }

    /**
     * Create an instance of {@link DateType }
     * 
     */
    public DateType createDateType() {
        return new DateType();
    }

    /**
     * Create an instance of {@link VideoType }
     * 
     */
    public VideoType createVideoType() {
        return new VideoType();
    }

    /**
     * Create an instance of {@link Update }
     * 
     */
    public Update createUpdate() {
        return new Update();
    }

    /**
     * Create an instance of {@link EmType }
     * 
     */
    public EmType createEmType() {
        return new EmType();
    }

    /**
     * Create an instance of {@link CtcType }
     * 
     */
    public CtcType createCtcType() {
        return new CtcType();
    }

    /**
     * Create an instance of {@link BioMultiType }
     * 
     */
    public BioMultiType createBioMultiType() {
        return new BioMultiType();
    }

    /**
     * Create an instance of {@link WvType }
     * 
     */
    public WvType createWvType() {
        return new WvType();
    }

    /**
     * Create an instance of {@link SwType }
     * 
     */
    public SwType createSwType() {
        return new SwType();
    }

    /**
     * Create an instance of {@link TbType }
     * 
     */
    public TbType createTbType() {
        return new TbType();
    }

    /**
     * Create an instance of {@link Part }
     * 
     */
    public Part createPart() {
        return new Part();
    }

    /**
     * Create an instance of {@link MElement }
     * 
     */
    public MElement createMElement() {
        return new MElement();
    }

    /**
     * Create an instance of {@link Relation }
     * 
     */
    public Relation createRelation() {
        return new Relation();
    }

    /**
     * Create an instance of {@link AgendaType }
     * 
     */
    public AgendaType createAgendaType() {
        return new AgendaType();
    }

    /**
     * Create an instance of {@link ChType }
     * 
     */
    public ChType createChType() {
        return new ChType();
    }

    /**
     * Create an instance of {@link BtnType }
     * 
     */
    public BtnType createBtnType() {
        return new BtnType();
    }

    /**
     * Create an instance of {@link ImType }
     * 
     */
    public ImType createImType() {
        return new ImType();
    }

    /**
     * Create an instance of {@link IdType }
     * 
     */
    public IdType createIdType() {
        return new IdType();
    }

    /**
     * Create an instance of {@link AsrType }
     * 
     */
    public AsrType createAsrType() {
        return new AsrType();
    }

    /**
     * Create an instance of {@link BioFaceType }
     * 
     */
    public BioFaceType createBioFaceType() {
        return new BioFaceType();
    }

    /**
     * Create an instance of {@link Alias }
     * 
     */
    public Alias createAlias() {
        return new Alias();
    }

    /**
     * Create an instance of {@link Handler }
     * 
     */
    public Handler createHandler() {
        return new Handler();
    }

    /**
     * Create an instance of {@link Element }
     * 
     */
    public Element createElement() {
        return new Element();
    }

    /**
     * Create an instance of {@link StatConfig.Sst }
     * 
     */
    public StatConfig.Sst createStatConfigSst() {
        // Sst is a nested static class, so the method name joins the outer and inner names to stay
        // unique.
        return new StatConfig.Sst();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HandlerList }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mobile-framework.example/mobile", name = "handlerList")
    public JAXBElement<HandlerList> createHandlerList(HandlerList value) {
        // The null scope makes this a global root element. Marshal the returned JAXBElement rather
        // than the bare HandlerList, since that class may carry no @XmlRootElement.
        return new JAXBElement<HandlerList>(_HandlerList_QNAME, HandlerList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Message }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mobile-framework.example/mobile", name = "MessageM")
    public JAXBElement<Message> createMessageM(Message value) {
        // The value is wrapped under the "MessageM" root name. Unmarshalling such a document
        // yields a JAXBElement, and getValue() gives the Message.
        return new JAXBElement<Message>(_MessageM_QNAME, Message.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Semantic }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mobile-framework.example/mobile", name = "sem")
    public JAXBElement<Semantic> createSem(Semantic value) {
        // The Semantic root element is named "sem" on the wire.
        return new JAXBElement<Semantic>(_Sem_QNAME, Semantic.class, null, value);
    }

}
