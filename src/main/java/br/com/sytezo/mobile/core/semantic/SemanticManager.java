/*
 * Keeps one parsed semantic definition in a static field and looks up its elements, operations,
 * parts, plugins, layouts and types by id. setSemantics sets that field from a JSON response, and
 * getSemantics restores it lazily from shared preferences. Requests start from an Operation, whose
 * MPart lists the element ids to send. Those elements are gathered from the current screen and
 * validated, then topped up from stored aliases and device UUIDs, and wrapped in a DoAction.
 * Response messages become a SemanticElement of parts, with items nested under the elements that
 * bind them. The static lookups read the field directly, so a semantic must be loaded before any
 * of them runs.
 */
package br.com.sytezo.mobile.core.semantic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import br.com.sytezo.mob.framework.semantic.model.AdType;
import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.Alias;
import br.com.sytezo.mob.framework.semantic.model.AsrType;
import br.com.sytezo.mob.framework.semantic.model.AutoCType;
import br.com.sytezo.mob.framework.semantic.model.BnrType;
import br.com.sytezo.mob.framework.semantic.model.BtnType;
import br.com.sytezo.mob.framework.semantic.model.ChType;
import br.com.sytezo.mob.framework.semantic.model.CtcType;
import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.DoAction;
import br.com.sytezo.mob.framework.semantic.model.DoActionResponse;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.EmType;
import br.com.sytezo.mob.framework.semantic.model.GeoType;
import br.com.sytezo.mob.framework.semantic.model.GetSemanticResponse;
import br.com.sytezo.mob.framework.semantic.model.GrpType;
import br.com.sytezo.mob.framework.semantic.model.IdType;
import br.com.sytezo.mob.framework.semantic.model.ImType;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.LnType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.MPart;
import br.com.sytezo.mob.framework.semantic.model.MPlugin;
import br.com.sytezo.mob.framework.semantic.model.MapType;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mob.framework.semantic.model.ObjectFactory;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.Part;
import br.com.sytezo.mob.framework.semantic.model.Relation;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mob.framework.semantic.model.StatConfig;
import br.com.sytezo.mob.framework.semantic.model.StrType;
import br.com.sytezo.mob.framework.semantic.model.SwType;
import br.com.sytezo.mob.framework.semantic.model.TbType;
import br.com.sytezo.mob.framework.semantic.model.TtsType;
import br.com.sytezo.mob.framework.semantic.model.TypeP;
import br.com.sytezo.mob.framework.semantic.model.Update;
import br.com.sytezo.mob.framework.semantic.model.UrlType;
import br.com.sytezo.mob.framework.semantic.model.ValuedOperationBinder;
import br.com.sytezo.mob.framework.semantic.model.WvType;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.connection.DoActionAsyncTask;
import br.com.sytezo.mobile.core.connection.LocalOperationAsyncTask;
import br.com.sytezo.mobile.core.local.LocalService;
import br.com.sytezo.mobile.core.offline.OfflineService;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.util.ImageUtil;
import br.com.sytezo.mobile.core.util.NetworkManager;
import br.com.sytezo.mobile.core.util.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the semantic definition (loaded from a JSON response or from the shared preferences) and builds requests and
 * screen elements from it.
 */
public class SemanticManager {

    /**
     * Tag handed to the project's Log wrapper by most of the log calls below.
     */
    private static final String TAG = SemanticManager.class.getSimpleName();

    /**
     * Represents the possible results of a validation.
     */
    public enum ValidationResult { OK, EMPTY, INVALID }

    // The current SemanticManager
    private static SemanticManager semanticManager = null;
    /**
     * The loaded definition, shared by all callers because it is static. Only setSemantics and the
     * lazy branch of getSemantics assign it. Every static lookup dereferences it without loading,
     * so calling one before a semantic is loaded throws NullPointerException.
     */
    private static Semantic semantics;

    /**
     * Private, so the only instance is the one getInstance hands out.
     */
    private SemanticManager() {

    }

    /**
     * Gets (or creates) the current SemanticManager
     *
     * @return a SemanticManager
     */
    public static SemanticManager getInstance() {
        // Created on the first call and reused after that. The instance has no fields of its own,
        // so it mainly serves as the receiver for getSemantics and setSemantics.
        if (semanticManager == null) {
            semanticManager = new SemanticManager();
        }
        return semanticManager;
    }

    /**
     * Gets the {@link MElement} with the given id from the semantic.
     *
     * @param id The id of the desired {@link MElement}
     * @return The {@link MElement} with the given id
     * @throws IllegalArgumentException If there is no MElement with the given id
     */
    public static MElement getMElementWithId(String id) throws IllegalArgumentException {
        // Id is not supposed to be null ever, so fail if it is
        if (id == null) {
            throw new IllegalArgumentException("id must not be null");
        }

        // Search for an MElement having the id we are looking for
        for (MElement mElement : semantics.getMe()) {
            // Top-level elements are checked before plugin elements, so an id defined in both
            // places resolves to the top-level one. Each element's n must be non-null, since
            // equals is called on it.
            if (mElement.getN().equals(id)) {
                return mElement;
            }
        }
        // Each plugin carries its own element list, searched in plugin order after the top-level
        // list; the first plugin holding the id wins.
        for (MPlugin plugin : semantics.getPlugin()) {
            for (MElement mElement : plugin.getMe()) {
                if (mElement.getN().equals(id)) {
                    return mElement;
                }
            }
        }

        // Fail if no MElement with the given id is found
        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                "no MElement found with id %1$s", id));
    }

    /**
     * Gets the {@link Operation} with the given id from the semantic.
     *
     * @param id The id of the desired {@link Operation}
     * @return The {@link Operation} with the given id
     * @throws IllegalArgumentException If there is no Operation with the given id
     */
    private static Operation getOperationWithId(String id) {
        // Id is not supposed to be null ever, so fail if it is
        if (id == null) {
            throw new IllegalArgumentException("id must not be null");
        }

        // Search for an Operation having the id we are looking for
        for (Operation op : semantics.getOp()) {
            // Matches on the operation's n id, which is what relations name in fob, tob and opb.
            // getOperationWithOperation matches the operation string instead.
            if (op.getN().equals(id)) {
                return op;
            }
        }

        // Fail if no Operation with the given id is found
        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                "no operation found with id %1$s", id));
    }

    /**
     * Unlike the other lookups, this returns null when nothing matches instead of throwing, and
     * getSemanticElementItemList checks for that null. Each plugin's n must be non-null, since
     * equals is called on it.
     */
    private static MPlugin getPluginWithId(@NonNull String pluginId) {
        for (MPlugin plugin : semantics.getPlugin()) {
            if (plugin.getN().equals(pluginId)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Gets the {@link Operation} with the given operation string from the semantic.
     *
     * @param operationString The operation string of the desired {@link Operation}
     * @return The {@link Operation} with the given operation string
     * @throws IllegalArgumentException If there is no Operation with the given operation string
     */
    public static Operation getOperationWithOperation(String operationString) {
        // Operation is not supposed to be null ever, so fail if it is
        if (operationString == null) {
            throw new IllegalArgumentException("operation must not be null");
        }

        // Search for an Operation having the desired Operation string
        for (Operation op : semantics.getOp()) {
            // Matches on the operation string, the value sent as the message's operation and read
            // back from response messages in createSemanticElement, not on n. When two operations
            // share a string, the first in the list wins.
            if (op.getOperation().equals(operationString)) {
                return op;
            }
        }

        // Fail if no Operation with the given operation string is found
        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                "no operation found with operation %s", operationString));
    }

    /**
     * Gets the {@link MPart} with the given id from the semantic.
     *
     * @param id The id of the desired {@link MPart}
     * @return The {@link MPart} with the given id
     * @throws IllegalArgumentException If there is no MPart with the given id
     */
    private static MPart getMPartWithId(String id) {
        // Id is not supposed to be null ever, so fail if it is
        if (id == null) {
            throw new IllegalArgumentException("id must not be null");
        }

        // Search for an MPart having the id we are looking for
        for (MPart mp : semantics.getMp()) {
            // MParts describe a request's payload: their eb list names the element ids an
            // operation sends. The first MPart whose n equals the id is returned.
            if (mp.getN().equals(id)) {
                return mp;
            }
        }

        // Fail if no MPart with the given id is found
        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                "No MPart found with id %1$s", id));
    }

    /**
     * Gets the type of an {@link MElement}, searched in each of the type lists of the semantic.
     *
     * @param mElementId The id of the desired MElement
     * @return The MElement's type
     * @throws IllegalArgumentException If the argument is null or no MElement with the given id can be found
     * @throws IllegalStateException    If the MElement has no type or no type with the correct id can be found
     */
    public static Object getMElementTypeWithMElementId(String mElementId) {
        if (mElementId == null) {
            throw new IllegalArgumentException("MElement id must not be null");
        }

        // Gets the referenced type id from the MElement
        MElement mElement;
        // The lookup's own exception is replaced by one with a generic message, so the missing id
        // does not appear in what the caller sees.
        try {
            mElement = getMElementWithId(mElementId);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("There is no element with the given id");
        }

        // An MElement holds only the id of its type in t. The type object itself sits in one of
        // the per-kind lists searched below.
        String typeId = mElement.getT();
        if (typeId == null) {
            throw new IllegalStateException(String.format(Locale.getDefault(),
                    "MElement with id %1$s has no type", mElementId));
        }

        // Search on each type list
        for (ImType imT : semantics.getImT()) {
            if (imT.getN().equals(typeId)) {
                return imT;
            }
        }
        for (AdType adT : semantics.getAdT()) {
            if (adT.getN().equals(typeId)) {
                return adT;
            }
        }
        for (TbType tbT : semantics.getTbT()) {
            if (tbT.getN().equals(typeId)) {
                return tbT;
            }
        }
        for (CtcType ctcT : semantics.getCtcT()) {
            if (ctcT.getN().equals(typeId)) {
                return ctcT;
            }
        }
        for (BnrType bnrT : semantics.getBnrT()) {
            if (bnrT.getN().equals(typeId)) {
                return bnrT;
            }
        }
        for (LnType lnT : semantics.getLnT()) {
            if (lnT.getN().equals(typeId)) {
                return lnT;
            }
        }
        for (StrType strT : semantics.getStrT()) {
            if (strT.getN().equals(typeId)) {
                return strT;
            }
        }
        for (UrlType urlT : semantics.getUrlT()) {
            if (urlT.getN().equals(typeId)) {
                return urlT;
            }
        }
        for (GrpType grpT : semantics.getGrpT()) {
            if (grpT.getN().equals(typeId)) {
                return grpT;
            }
        }
        for (BtnType btnT : semantics.getBtnT()) {
            if (btnT.getN().equals(typeId)) {
                return btnT;
            }
        }
        for (IdType idT : semantics.getIdT()) {
            if (idT.getN().equals(typeId)) {
                return idT;
            }
        }
        for (ChType chT : semantics.getChT()) {
            if (chT.getN().equals(typeId)) {
                return chT;
            }
        }
        for (AgendaType agT : semantics.getAgT()) {
            if (agT.getN().equals(typeId)) {
                return agT;
            }
        }
        for (EmType epT : semantics.getEpT()) {
            if (epT.getN().equals(typeId)) {
                return epT;
            }
        }
        for (WvType wvT : semantics.getWvT()) {
            if (wvT.getN().equals(typeId)) {
                return wvT;
            }
        }
        for (GeoType geoT : semantics.getGeoT()) {
            if (geoT.getN().equals(typeId)) {
                return geoT;
            }
        }
        for (MapType mapT : semantics.getMapT()) {
            if (mapT.getN().equals(typeId)) {
                return mapT;
            }
        }
        for (SwType swType : semantics.getSwT()) {
            if (swType.getN().equals(typeId)) {
                return swType;
            }
        }
        for (DateType dtType : semantics.getDtT()) {
            if (dtType.getN().equals(typeId)) {
                return dtType;
            }
        }
        for (TtsType ttsType : semantics.getTtsT()) {
            if (ttsType.getN().equals(typeId)) {
                return ttsType;
            }
        }
        for (AutoCType autoCType : semantics.getAcT()) {
            if (autoCType.getN().equals(typeId)) {
                return autoCType;
            }
        }
        // get the asr types
        for (AsrType asrType : semantics.getAsrT()) {
            if (asrType.getN().equals(typeId)) {
                return asrType;
            }
        }
        // If no type was found, fail
        throw new IllegalStateException(String.format(Locale.getDefault(),
                "No type found with id %1$s (MElement id %2$s)", typeId, mElementId));
    }

    /**
     * Gets the layout of a given operation using the layout id referenced by that operation.
     *
     * @param id The layout id
     * @return A layout corresponding to the given id
     * @throws IllegalArgumentException If the given id is null
     * @throws IllegalStateException    If no Layout is found with that id
     */
    public static Layout getLayoutWithId(String id) {

        // Unlike the element and operation lookups, a missing layout throws IllegalStateException;
        // only a null id throws IllegalArgumentException.
        if (id == null) {
            throw new IllegalArgumentException("id must not be null");
        }

        // Linear scan in list order; the first layout whose n equals the id is returned.
        for (Layout lo : semantics.getLo()) {
            if (lo.getN().equals(id)) {
                return lo;
            }
        }
        throw new IllegalStateException(String.format(Locale.getDefault(),
                "No layout found with id %1$s", id));
    }

    /**
     * Creates a DoAction request from an {@link Operation} and the {@link MElement}s referenced by it, to be sent to the Producer.
     *
     * @param context   the context
     * @param operation the operation
     * @return the DoAction direct from operation.
     */
    public static DoAction createDoActionForOperation(Context context, Operation operation) {

        // Builds a request with no screen behind it, so no user input is read. Only stored aliases
        // and the device UUID can fill the part, and the part may be sent with no elements at all.
        ObjectFactory jaxbFactory = new ObjectFactory();

        Part partJaxb = jaxbFactory.createPart();
        // Throws IllegalArgumentException if the operation's pib names no MPart, and
        // NullPointerException if pib is null. executeDoActionOperation catches only the first of
        // these.
        MPart pib = SemanticManager.getInstance().getMPartWithId(operation.getPib()); // Gets the
        // MPart referenced by the Operation

        partJaxb.setD(pib.getD() != null ? pib.getD() : "-");

        // Each element id the MPart expects is handled in turn. The part's d was defaulted to "-"
        // above when the MPart has none.
        for (String pibEb : pib.getEb()) {

            // The part starts empty here, so this check only skips an id that was already added
            // earlier in this loop, for example one listed twice in eb.
            boolean isThisEbAlreadyPresentInRequest = false;

            for (Element e : partJaxb.getE()) {
                if (e.getN().equals(pibEb)) {
                    isThisEbAlreadyPresentInRequest = true;
                    break;
                }
            }

            if (!isThisEbAlreadyPresentInRequest) {
                // The AliasManager is queried by the (alias.n, alias.service) pair. If it has
                // any Element stored with those inputs, that element is added to the request.
                Alias alias = new ObjectFactory().createAlias();
                alias.setN(pibEb);
                // The service comes from the loaded semantic's id, so the semantic must be loaded.
                // Alias entries are keyed by service as well as id, so values stored under another
                // service are not picked up.
                alias.setService(getInstance().getSemantics(context).getId().getService());
                if (AliasManager.hasElementForAlias(context, alias)) {
                    partJaxb.getE().add(AliasManager.getElementForAlias(context, alias));
                }

                // The type check runs whether or not an alias element was added just above. An id
                // whose type is not in any list makes getMElementTypeWithMElementId throw
                // IllegalStateException, which leaves this method.
                Class elementTypeClass = SemanticManager.getMElementTypeWithMElementId(pibEb)
                        .getClass();
                if (elementTypeClass == IdType.class) {
                    // Elements of IdType carry the device UUID
                    Element e = jaxbFactory.createElement();
                    e.setN(pibEb);
                    e.setV(Utils.getDeviceUuid(context));
                    partJaxb.getE().add(e);
                }
            }
        }

        // The message carries the service, the operation string and the single part. It also
        // carries the device density in dpi as plat, the platform name from resources and the OS
        // release.
        Message messageJaxb = jaxbFactory.createMessage();
        messageJaxb.setService(SemanticManager.getInstance().getSemantics(context).getId().getService());
        messageJaxb.setOperation(operation.getOperation());
        messageJaxb.getPart().add(partJaxb);
        messageJaxb.setPlat(Utils.getDeviceDensityDpi(context));
        messageJaxb.setOsName(context.getResources().getString(R.string.android));
        messageJaxb.setOsVersion(Build.VERSION.RELEASE);

        // The message becomes the DoAction's in field. The executeDoAction methods later read the
        // serialized request's "in" object back to get it.
        DoAction doActionJaxb = jaxbFactory.createDoAction();
        doActionJaxb.setIn(messageJaxb);

        return doActionJaxb;
    }

    /**
     * Creates a DoAction request from an {@link Operation} (that is associated with the {@link MobileActivity} passed as a parameter) and
     * the {@link MElement}s referenced by it, to be sent to the Producer.
     *
     * @param mobileActivity the activity where the MElements of this Operation should be taken from
     * @param operationJaxb  the operation
     * @return the {@link DoAction} ready to be sent directly from the operation.
     * @throws SemanticValidationException if an element fails validation
     */
    public static DoAction createDoActionForOperation(MobileActivity mobileActivity, Operation operationJaxb,
                                                      SemanticElementItem semanticElementItem) throws SemanticValidationException {

        // Collects the elements the operation's MPart expects from what is on screen, validating
        // each one before it is added. A failed validation shows an alert and throws
        // SemanticValidationException, so no request is returned. Ids still missing after that are
        // filled from aliases and device UUIDs as in the Context variant.
        ObjectFactory jaxbFactory = new ObjectFactory();

        Part partJaxb = jaxbFactory.createPart();

        // Throws IllegalArgumentException when pib names no MPart; SemanticValidationException is
        // the only checked exception this method declares.
        MPart pib = SemanticManager.getInstance().getMPartWithId(operationJaxb.getPib()); // Gets
        // the MPart referenced by the Operation

        partJaxb.setD(pib.getD() != null ? pib.getD() : "-");

        // An Operation trigger, such as a button, scans every item on the current screen. An
        // element trigger takes the else branch, which walks outward from that element through its
        // bindings and parents until the part is complete. Here the screen must have a current
        // SemanticElement, since its part list is read without a null check.
        if (semanticElementItem.getSemanticObject() instanceof Operation) {
            for (SemanticElementPart semanticElementPart : mobileActivity.getCurrentSemanticElement()
                    .getSemanticElementPartList()) {
                for (SemanticElementItem<?> sea : semanticElementPart.getSemanticElementItems()) {

                    // Only MElement items carry values to send; operation items on the screen are
                    // passed over.
                    if (sea.getSemanticObject().getClass() == MElement.class) {
                        // Bound children are handled before their container, so in the part they
                        // come before it. A child is taken only when it is an MElement whose id
                        // appears in the MPart's eb list.
                        if (sea.getElementBinding() != null) {
                            for (SemanticElementItem<?> seaBinding : sea.getElementBinding()) {
                                if (seaBinding.getSemanticObject().getClass() == MElement.class && pib.getEb().contains(((MElement) seaBinding.getSemanticObject()).getN())) {
                                    // Here the alert text comes only from the Element's mm or mr.
                                    // addElementBinderAtPart falls back to the MElement's text
                                    // when those are empty.
                                    ValidationResult result = validateElement(mobileActivity, seaBinding);
                                    if (result == ValidationResult.EMPTY) {
                                        // Shows an alert with the right message for an empty Element
                                        mobileActivity.showValidationAlert(null, seaBinding.getElement().getMm());
                                        throw new SemanticValidationException();
                                    } else if (result == ValidationResult.INVALID) {
                                        // Shows an alert with the right message for an invalid Element
                                        mobileActivity.showValidationAlert(null, seaBinding.getElement().getMr());
                                        throw new SemanticValidationException();
                                    }

                                    // The value is completed by kind before it is added. Geo
                                    // elements get the current location from the activity. Image
                                    // elements get their files Base64-encoded by
                                    // setImageInElement. String elements whose type has s set are
                                    // also written to default preferences under their id.
                                    Element element = seaBinding.getElement();
                                    Object elementType = SemanticManager.getMElementTypeWithMElementId(element.getN());
                                    if (elementType.getClass() == GeoType.class) {
                                        mobileActivity.setLocationInElement(element);
                                    } else if (elementType.getClass() == ImType.class) {
                                        setImageInElement(mobileActivity, element);
                                    } else if (elementType.getClass() == StrType.class && ((StrType) elementType).isS()) {
                                        storeElementLocally(mobileActivity, element);
                                    }

                                    // The Element object from the screen is added itself, so the
                                    // values completed just above travel with the request.
                                    partJaxb.getE().add(element);
                                }
                            }
                        }

                        // The top-level item goes through the same validation and completion as
                        // its bound children, in the same order.
                        if (pib.getEb().contains(((MElement) sea.getSemanticObject()).getN())) {
                            ValidationResult validationResult = validateElement(mobileActivity, sea);
                            if (validationResult == ValidationResult.EMPTY) {
                                // Shows an alert with the right message for an empty Element
                                mobileActivity.showValidationAlert(null, sea.getElement().getMm());
                                throw new SemanticValidationException();
                            } else if (validationResult == ValidationResult.INVALID) {
                                // Shows an alert with the right message for an invalid Element
                                mobileActivity.showValidationAlert(null, sea.getElement().getMr());
                                throw new SemanticValidationException();
                            }

                            Element element = sea.getElement();
                            Object elementType = SemanticManager.getMElementTypeWithMElementId(element.getN());
                            if (elementType.getClass() == GeoType.class) {
                                mobileActivity.setLocationInElement(element);
                            } else if (elementType.getClass() == ImType.class) {
                                setImageInElement(mobileActivity, element);
                            } else if (elementType.getClass() == StrType.class && ((StrType) elementType).isS()) {
                                storeElementLocally(mobileActivity, element);
                            }

                            partJaxb.getE().add(element);
                        }
                    }
                }
            }
        } else {
            // The trigger's own id is passed as the origin, so the recursive walk never descends
            // back into it. Level 0 lets the walk climb to parents. The cast means a non-Operation
            // trigger must be an MElement item. A true result means the part already holds an
            // element for every binder id.
            boolean result = addElementBindersInOperation(mobileActivity, pib.getEb(), semanticElementItem,
                    ((MElement) semanticElementItem.getSemanticObject()).getN(), partJaxb, 0);
            // When the walk from the trigger leaves the part incomplete, every other MElement item
            // on the screen is walked in the same way, each from level 0. Their results are not
            // checked, and any ids still missing are left to the alias and UUID fill below.
            if (!result && semanticElementItem.getSemanticObject().getClass() == MElement.class &&
                    mobileActivity.getCurrentSemanticElement() != null &&
                    mobileActivity.getCurrentSemanticElement().getSemanticElementPartList() != null) {
                // Procurar os outros elementos
                for (SemanticElementPart semanticElementPart : mobileActivity.getCurrentSemanticElement().getSemanticElementPartList()) {
                    List<SemanticElementItem<?>> seaList = semanticElementPart.getSemanticElementItems();
                    for (int i = 0; i < seaList.size(); i++) {
                        SemanticElementItem otherSemanticElementItem = seaList.get(i);
                        // Items are compared by Element id, so every item that shares the
                        // trigger's id is skipped, not only the trigger itself.
                        if (otherSemanticElementItem.getSemanticObject().getClass() == MElement.class && !otherSemanticElementItem.getElement().getN().equals(semanticElementItem.getElement().getN())) {
                            addElementBindersInOperation(mobileActivity, pib.getEb(), otherSemanticElementItem,
                                    ((MElement) otherSemanticElementItem.getSemanticObject()).getN(), partJaxb, 0);
                        }
                    }
                }
            }
        }

        // After the screen walk, each expected id with no element in the part yet is filled from
        // stored aliases and, for IdType ids, from the device UUID. Ids already covered by a
        // screen value are left alone.
        for (String pibEb : pib.getEb()) {

            boolean isThisEbAlreadyPresentInRequest = false;

            for (Element e : partJaxb.getE()) {
                if (e.getN().equals(pibEb)) {
                    isThisEbAlreadyPresentInRequest = true;
                    break;
                }
            }

            if (!isThisEbAlreadyPresentInRequest) {
                // The AliasManager is queried by the (alias.n, alias.service) pair. If it has
                // any Element stored with those inputs, that element is added to the request.
                Alias alias = new ObjectFactory().createAlias();
                alias.setN(pibEb);
                alias.setService(getInstance().getSemantics(mobileActivity).getId().getService());
                if (AliasManager.hasElementForAlias(mobileActivity, alias)) {
                    partJaxb.getE().add(AliasManager.getElementForAlias(mobileActivity, alias));
                }

                // As in the Context variant, this runs even when an alias element was just added
                // for the same id.
                if (SemanticManager.getMElementTypeWithMElementId(pibEb).getClass() == IdType.class) {
                    // Elements of IdType carry the device UUID
                    Element e = jaxbFactory.createElement();
                    e.setN(pibEb);
                    e.setV(Utils.getDeviceUuid(mobileActivity));
                    partJaxb.getE().add(e);
                }
            }
        }

        // Same envelope as the Context variant; getString on the activity reads the same resource
        // as getResources().getString.
        Message messageJaxb = jaxbFactory.createMessage();
        messageJaxb.setService(SemanticManager.getInstance().getSemantics(mobileActivity).getId().getService());
        messageJaxb.setOperation(operationJaxb.getOperation());
        messageJaxb.getPart().add(partJaxb);
        messageJaxb.setPlat(Utils.getDeviceDensityDpi(mobileActivity));
        messageJaxb.setOsName(mobileActivity.getString(R.string.android));
        messageJaxb.setOsVersion(Build.VERSION.RELEASE);

        // The DoAction only wraps the message; serialization to JSON and sending happen in the
        // executeDoAction methods.
        DoAction doActionJaxb = jaxbFactory.createDoAction();
        doActionJaxb.setIn(messageJaxb);

        return doActionJaxb;
    }

    /**
     * Creates a SemanticElement from the given Message.
     *
     * @param context     the context
     * @param messageJaxb the message
     * @return the SemanticElement
     */
    public static SemanticElement createSemanticElement(Context context, Message messageJaxb) {

        // Turns a response Message into the model a screen is drawn from. A null message yields
        // the start screen. Otherwise each message Part becomes one SemanticElementPart, with its
        // elements regrouped under their binders and followed by the operations its relations
        // allow.
        SemanticElement semanticElement = new SemanticElement();

        List<SemanticElementPart> partList = new ArrayList<>();

        // If no semantic can be loaded, the element comes back with neither an id handler nor a
        // part list.
        Semantic semanticJaxb = SemanticManager.getInstance().getSemantics(context);

        if (semanticJaxb != null) {

            // The semantic's id object is wrapped as an item, giving screens access to the service
            // and version data it carries.
            semanticElement.setIdHandler(new SemanticElementItem<>(semanticJaxb.getId()));

            // A null message means no response to show, so the screen is built from the relations
            // alone.
            if (messageJaxb == null) {

                List<SemanticElementItem<?>> seaList = new ArrayList<>();

                // A relation with no fob marks the entry point, and its tob operations become the
                // items of one default part. Only the first such relation is used; with none, the
                // part is created with an empty item list.
                for (Relation rel : semanticJaxb.getRel()) {

                    if (rel.getFob() == null) {
                        for (String tob : rel.getTob()) {
                            // getOperationWithId throws IllegalArgumentException if a tob names an
                            // unknown operation, which ends the whole build.
                            seaList.add(new SemanticElementItem<>(getOperationWithId(tob)));
                        }
                        break;
                    }
                }

                SemanticElementPart semanticElementPart = new SemanticElementPart();
                semanticElementPart.setPartType(SemanticElementPart.PART_TYPE_DEFAULT);
                semanticElementPart.setSemanticElementItems(seaList);

                partList.add(semanticElementPart);
                semanticElement.setSemanticElementPartList(partList);

                return semanticElement;
            }

            // Throws IllegalArgumentException when the message's operation string is not in the
            // semantic, and nothing here catches it. The operation's n is used below to pick the
            // relation.
            Operation operationJaxb = SemanticManager.getInstance().getOperationWithOperation
                    (messageJaxb.getOperation());

            for (Part part : messageJaxb.getPart()) {

                List<SemanticElementItem<MElement>> elementsOfPart = new ArrayList<>();

                // Elements without an id are dropped. An id missing from the semantic makes
                // getMElementWithId throw, which ends the build. Each kept element gets a fresh
                // empty binding list for the regrouping to fill.
                for (Element e : part.getE()) {
                    if (e.getN() != null) {
                        MElement mElement = SemanticManager.getInstance().getMElementWithId(e.getN());
                        if (mElement != null) {
                            elementsOfPart.add(new SemanticElementItem<>(mElement, e, new ArrayList<>()));
                        }
                    }
                }

                // The flat, ordered element list is regrouped so that binder elements hold the
                // elements they bind; see getSemanticElementItemList.
                List<SemanticElementItem<?>> seaList = getSemanticElementItemList(elementsOfPart);

                // The map stays null when the part has no updates. Otherwise each Update maps to
                // its own regrouped element items, built the same way as the part's elements.
                HashMap<Update, List<SemanticElementItem<?>>> updateElementItens = null;
                if (part.getU() != null) {

                    updateElementItens = new HashMap<>();

                    for (Update u : part.getU()) {
                        List<SemanticElementItem<MElement>> elementsOfUpdate = new ArrayList<>();
                        for (Element e : u.getE()) {
                            if (e.getN() != null) {
                                elementsOfUpdate.add(new SemanticElementItem<>(SemanticManager.getInstance().getMElementWithId(e.getN()), e, new ArrayList<>()));
                            }
                        }
                        List<SemanticElementItem<?>> updateElementsList = getSemanticElementItemList(elementsOfUpdate);
                        updateElementItens.put(u, updateElementsList);
                    }
                }

                // The switch below unboxes this enum, so each part must carry a type or a
                // NullPointerException is thrown.
                TypeP partType = part.getT();

                SemanticElementPart semanticElementPart = new SemanticElementPart();

                // D maps to the default part type and A to the alert type. Any other value leaves
                // the part type at its default.
                switch (partType) {
                    case D:
                        semanticElementPart.setPartType(SemanticElementPart.PART_TYPE_DEFAULT);
                        break;
                    case A:
                        semanticElementPart.setPartType(SemanticElementPart.PART_TYPE_ALERT);
                        break;
                }
                semanticElementPart.setSemanticElementItems(seaList);
                semanticElementPart.setUpdatesMap(updateElementItens);
                semanticElementPart.setD(part.getD());
                // Colors arrive without the leading hash, which is added here, so "FF0000" becomes
                // "#FF0000". Absent colors leave the part's values unset.
                if (part.getBc() != null) {
                    semanticElementPart.setBackgroundColor("#" + part.getBc());
                }
                if (part.getTbc() != null) {
                    semanticElementPart.setToolbarBackgroundColor("#" + part.getTbc());
                }
                if (part.getTtc() != null) {
                    semanticElementPart.setToolbarTextColor("#" + part.getTtc());
                }
                // Relations whose fob names this operation add the operations that may follow.
                // createRelationList appends them to seaList after the element items and reads the
                // part's items to find any tag element. Relations without a fob are skipped here,
                // since they describe the start screen.
                for (Relation rel : semanticJaxb.getRel()) {
                    if (rel.getFob() != null) {
                        // Only the first untyped relation from this operation is used
                        if (rel.getFob().equals(operationJaxb.getN()) && rel.getT() == null) {
                            SemanticManager.createRelationList(seaList, rel, semanticElementPart);
                            break;
                        }
                    }
                }

                partList.add(semanticElementPart);
            }
            semanticElement.setSemanticElementPartList(partList);
        }

        return semanticElement;
    }

    /**
     * Rebuilds the tree that the flat element order encodes. An element with a non-empty b list
     * opens a group, and the elements after it join that group while their ids are in its b list.
     * Groups nest on a stack. An element with pb opens a plugin run that collects the following
     * elements belonging to that plugin. Example: A(b=[B,c]), B(b=[d]), d, c gives one top item A
     * holding B and c, and B holding d.
     */
    private static List<SemanticElementItem<?>> getSemanticElementItemList(List<SemanticElementItem<MElement>> elementsOfPart) {

        List<SemanticElementItem<?>> seaList = new ArrayList<>();

        // Two parallel stacks: open group elements, and the children collected for each. They are
        // always pushed and popped together, so the top of one belongs to the top of the other.
        Stack<List<SemanticElementItem<MElement>>> bindingListStack = new Stack<>();
        Stack<SemanticElementItem<MElement>> elementStack = new Stack<>();

        // The latest element with pb set. While it is set, the following elements are first
        // offered to that plugin's element list.
        SemanticElementItem<MElement> currentPlugin = null;

        for (SemanticElementItem<MElement> elementOfPart : elementsOfPart) {

            // True once the element has been placed inside a plugin run or a group, so that it is
            // not also added as a top-level item.
            boolean boundElement = false;
            // Check if the element is plugin binder
            if (currentPlugin != null) {
                // Check if it is a binder if it is so
                MPlugin mPlugin = SemanticManager.getInstance().getPluginWithId(currentPlugin.getSemanticObject().getPb());
                // A pb naming no plugin leaves currentPlugin set and binds nothing, so grouping
                // continues normally.
                if (mPlugin != null) {
                    List<MElement> pluginMElementBinders = mPlugin.getMe();
                    for (MElement mElement : pluginMElementBinders) {
                        if (elementOfPart.getElement().getN().equals(mElement.getN())) {
                            currentPlugin.getElementBinding().add(elementOfPart);
                            boundElement = true;
                            break;
                        }
                    }
                    // Check if it is a plugin list break case.
                    if (!boundElement) {
                        // The first element not defined by the plugin ends the run. That element
                        // then falls through to the group handling below.
                        currentPlugin = null;
                    }
                }
            }

            // Plugin children skip group handling entirely. For other elements, the open groups
            // are tried from the innermost outward.
            if (!boundElement) {
                // Verify if the element currently is in the list of binders.
                if (bindingListStack.size() > 0) {
                    // The innermost open group decides first. With A(b=[B,c]) and B(b=[d]) both
                    // open, an element d joins B, while an element c closes B and then joins A.
                    List<String> bList = elementStack.peek().getSemanticObject().getB();
                    String nCandidate = elementOfPart.getSemanticObject().getN();
                    boolean added = false;
                    // Each pass either binds the element to the top group or closes that group.
                    // Closing stores the collected children on the group item and sets each
                    // child's parent, which the request walk later climbs through.
                    while (!added) {
                        if (bList.contains(nCandidate)) {
                            bindingListStack.peek().add(elementOfPart);
                            boundElement = true;
                            added = true;
                        } else {
                            // A closed nested group needs no further placement, since it was
                            // already added to its parent's list when it was bound.
                            SemanticElementItem<MElement> groupItem = elementStack.pop();
                            List<SemanticElementItem<MElement>> bindingList = bindingListStack.pop();
                            for (SemanticElementItem<MElement> semanticElementItem : bindingList) {
                                semanticElementItem.setParent(groupItem);
                            }
                            groupItem.getElementBinding().addAll(bindingList);
                            // Closing the outermost group emits it to the result. The element that
                            // caused the close is bound to nothing and is placed below, either as
                            // a new group or as a top-level item.
                            if (bindingListStack.size() == 0) {
                                seaList.add(groupItem);
                                added = true;
                            } else {
                                bList = elementStack.peek().getSemanticObject().getB();
                                nCandidate = elementOfPart.getSemanticObject().getN();
                            }
                        }
                    }
                }

                // An element with binders opens a new group even when it was itself just bound
                // into an enclosing one. It is emitted only when its group closes.
                if (elementOfPart.getSemanticObject().getB().size() > 0) {
                    bindingListStack.push(new ArrayList<>());
                    elementStack.push(elementOfPart);
                } else if (!boundElement) {
                    seaList.add(elementOfPart);
                }

            }

            // This runs even for elements bound into a group, so a plugin container can sit inside
            // a group.
            if (elementOfPart.getSemanticObject().getPb() != null) {
                currentPlugin = elementOfPart;
            }

        }

        // Groups still open at the end are closed from the innermost out. Each nested one is
        // already in its parent's child list.
        while (bindingListStack.size() > 1) {
            SemanticElementItem<MElement> topElement = elementStack.pop();
            List<SemanticElementItem<MElement>> topBindingList = bindingListStack.pop();
            for (SemanticElementItem<MElement> semanticElementItem : topBindingList) {
                semanticElementItem.setParent(topElement);
            }

            topElement.getElementBinding().addAll(topBindingList);
        }

        // The outermost group still open at the end gets its children and is emitted last, after
        // any items emitted earlier.
        if (bindingListStack.size() == 1) {
            SemanticElementItem<MElement> groupItem = elementStack.pop();
            groupItem.getElementBinding().addAll(bindingListStack.pop());
            seaList.add(groupItem);
        }

        return seaList;
    }

    /**
     * Gets the json string of getSemantics request with the needed parameters.
     *
     * @param activity the activity where the request will be made
     * @return the json as a string useful when you want to debug the json with python or others
     * json validators
     */
    public static String getJsonStringGetSemantic(Context activity) {
        // The JSON is assembled by plain concatenation. The service field holds the get-semantic
        // endpoint, plat is the density in dpi sent as a string, and version is always an empty
        // string.
        String jsonString =
                "{ " + "\"service\": " + "\"" + NetworkManager.getGetSemanticEndpoint(activity).toString() + "\"" + ",  "
                        + "\"appVersion\": " + "\"" + Utils.getVersionName(activity) + "\"" + ", "
                        + "\"plat\": " + "\"" + Utils.getDeviceDensityDpi(activity) + "\"" + ","
                        + "\"version\": " + "\"" + "\"" + ","
                        + "\"identifier\": " + "\"" + Utils.getDeviceUuid(activity) + "\"" + ","
                        + "\"manufacturer\": " + "\"" + Build.MANUFACTURER + "\"" + ","
                        + "\"model\": " + "\"" + Build.MODEL + "\"" + ","
                        + "\"osName\": " + "\"" + activity.getString(R.string.android) + "\"" + ","
                        + "\"osVersion\": " + "\"" + Build.VERSION.RELEASE + "\"" + "}";

        // Debug log of the whole request body, which includes the device UUID.
        Log.d(TAG, "Get semantic json : " + jsonString);

        return jsonString;
    }

    /**
     * Executes a doAction operation given its nOperation.
     *
     * @param activity   The activity
     * @param nOperation The nOperation to be executed
     * @param bundle     Optional bundle passed to the request task
     */
    public static void executeDoActionOperation(Context activity, String nOperation, Bundle bundle) {

        // Runs an operation by its operation string without any screen, so only aliases and device
        // UUIDs fill the request. The catch covers any IllegalArgumentException from lookup or
        // building, such as an unknown MPart, though its log text only mentions the operation. In
        // each failure case the error is logged and no request is sent.
        try {
            Operation operation = SemanticManager.getInstance().getOperationWithOperation(nOperation);

            DoAction doAction = SemanticManager.createDoActionForOperation(activity, operation);

            // The request runs through AsyncTask.execute, which queues it on the default serial
            // executor, unlike the thread pool used in the Context overload of executeDoAction.
            try {
                // Serializes the DoAction to a JSONObject
                JSONObject operationJsonObject = Serializer.serializeDoAction(doAction);
                // Starts the doAction request
                new DoActionAsyncTask(activity, operationJsonObject, bundle).execute();
            } catch (JSONException e) {
                Log.e(TAG, "Exception while serializing doAction request", e);
            }

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Operation not found", e);
        }
    }

    /**
     * Executes a doAction operation given its semantic operation.
     *
     * @param activity  The activity
     * @param operation The Operation to be executed
     */
    public static void executeDoAction(Context activity, Operation operation,
                                       SemanticElementItem semanticElementItem) {

        // The context is cast to MobileActivity, so callers must pass one. A validation failure
        // has already shown its alert inside the builder; here it is only logged, and doActionJaxb
        // stays null, so nothing is sent.
        DoAction doActionJaxb = null;

        try {
            doActionJaxb = SemanticManager.createDoActionForOperation((MobileActivity) activity, operation, semanticElementItem);
        } catch (SemanticValidationException e) {
            Log.e(TAG, "Semantic validation exception.", e);
        }

        if (doActionJaxb != null) {

            JSONObject doActionJson;

            try {
                doActionJson = Serializer.serializeDoAction(doActionJaxb);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                Toast.makeText(activity,
                               R.string.semantic_activity_toast_error_during_creation_of_request,
                               Toast.LENGTH_LONG).show();
                return;
            }

            // u is a nullable Boolean: only an explicit true hides the progress dialog, while null
            // or false shows it.
            boolean showProgressDialog = true;

            if (operation.isU() != null && operation.isU()) {
                showProgressDialog = false;
            }
          
            MobileActivity currentActivity =  ((MobileActivity) activity);
            // The screen list goes into the bundle only when it is non-null. The MobileActivity
            // overload puts it unconditionally and adds the request list too.
            ArrayList<String> operationList = currentActivity.getScreenList();
            Bundle bundle = new Bundle();

            if (operationList != null) {
              bundle.putStringArrayList("operation-list", operationList);
            }

            // Any alert part still showing is dismissed before the request starts, whichever route
            // it takes.
            currentActivity.dismissAlertPart();
            // Three routes. Local operations run through LocalOperationAsyncTask when a local
            // service class is configured. Operations marked offline are handed to OfflineService
            // as a JSON string. All others go out through DoActionAsyncTask.
            if (operation.isLocal()) {
                try {
                    // Deserializes the request message from the DoAction JSON
                    Message message = Serializer.deserializeMessage(doActionJson.getJSONObject("in"));

                    // The service instance is only used to confirm that a class is configured and
                    // can be built. A null result means neither holds, and then nothing runs.
                    LocalService localService = SemanticManager.getLocalService(activity);
                    if (localService != null) {
                        LocalOperationAsyncTask.getLocalOperationAsyncTask(semanticElementItem,
                                                                           activity,
                                                                           doActionJson.toString(),
                                                                           bundle,
                                                                           message,
                                                                           true).
                                execute();
                    }
                } catch (JSONException e) {
                    // A JSON failure on this route is printed and nothing is sent; no toast is
                    // shown.
                    e.printStackTrace();
                }

            } else if (Boolean.TRUE.equals(operation.isOffline())) {
                // Only an explicit true for offline takes this route; null counts as online. The
                // service receives the serialized DoAction, not the message alone.
                activity.startService(new Intent(activity, OfflineService.class).setAction(OfflineService.OFFLINE_SEND_REQUEST)
                        .putExtra(OfflineService.EXTRA_REQUEST, doActionJson.toString()));
            } else {
                // The activity cast repeats the one above; the task gets the triggering item so it
                // can relate the response to it.
                DoActionAsyncTask doActionAsyncTask = new DoActionAsyncTask(((MobileActivity) activity),
                        doActionJson, semanticElementItem, bundle, showProgressDialog);
                // The thread-pool executor lets this request run alongside other AsyncTasks
                // instead of waiting in the serial queue.
                doActionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Acts only on items whose semantic object is exactly an Operation, and ignores anything else.
     * Otherwise it follows the Context overload. It also closes the navigation drawer, puts the
     * request list in the bundle, and starts the network task with execute instead of the thread
     * pool.
     */
    public static void executeDoAction(MobileActivity activity,
                                       SemanticElementItem semanticElementItem) {
        // getClass comparison, so only the Operation class itself passes, not a subclass.
        if (semanticElementItem.getSemanticObject().getClass() == Operation.class) {

            Operation operation = (Operation)semanticElementItem.getSemanticObject();

            DoAction doActionJaxb = null;

            try {
                doActionJaxb = SemanticManager.createDoActionForOperation(activity, operation, semanticElementItem);
            } catch (SemanticValidationException e) {
                e.printStackTrace();
                Log.e(TAG, "Semantic validation exception.", e);
            }

            if (doActionJaxb != null) {

                JSONObject doActionJson;

                try {
                    doActionJson = Serializer.serializeDoAction(doActionJaxb);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                    Toast.makeText(activity,
                            R.string.semantic_activity_toast_error_during_creation_of_request,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                boolean showProgressDialog = true;

                if (operation.isU() != null && operation.isU()) {
                    showProgressDialog = false;
                }

                Bundle bundle = new Bundle();

                // Both lists are put even when null. Receivers reading them from the bundle then
                // get null back.
                bundle.putStringArrayList("operation-list",  activity.getScreenList());
                bundle.putStringArrayList("request-list",  activity.getRequestList());

                // The drawer is closed before any route starts, including the local and offline
                // ones.
                activity.closeNavigationDrawer();
                activity.dismissAlertPart();
                if (operation.isLocal()) {
                    try {
                        // Deserializes the request message from the DoAction JSON
                        Message message = Serializer.deserializeMessage(doActionJson.getJSONObject("in"));

                        LocalService localService = SemanticManager.getLocalService(activity);
                        if (localService != null) {
                            LocalOperationAsyncTask.getLocalOperationAsyncTask(semanticElementItem,
                                    activity,
                                    doActionJson.toString(),
                                    bundle,
                                    message,
                                    true).
                                    execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (Boolean.TRUE.equals(operation.isOffline())) {
                    activity.startService(new Intent(activity, OfflineService.class).setAction(OfflineService.OFFLINE_SEND_REQUEST)
                            .putExtra(OfflineService.EXTRA_REQUEST, doActionJson.toString()));
                } else {
                    DoActionAsyncTask doActionAsyncTask = new DoActionAsyncTask(activity, doActionJson, semanticElementItem, bundle, showProgressDialog);
                    // execute places this task on the default serial executor, behind any other
                    // queued AsyncTasks.
                    doActionAsyncTask.execute();
                }
            }
        }
    }

    /**
     * Appends the operations a relation allows. If the relation names a tag element, that
     * element's value selects extra operations first. Example: tag value "B" with binders v="A"
     * giving [op1] and v="B" giving [op2] adds op2, then every tob. Unknown operation ids make
     * getOperationWithId throw IllegalArgumentException.
     */
    public static void createRelationList(List<SemanticElementItem<?>> list, Relation rel,
                                          SemanticElementPart semanticElementPart) {

        // Without a tag, or without a matching item in the part, only the tob operations are
        // added.
        if (rel.getTag() != null) {

            Element tag = null;

            if (semanticElementPart != null && semanticElementPart.getSemanticElementItems() != null) {
                for (int i = 0; i < semanticElementPart.getSemanticElementItems().size(); i++) {
                    SemanticElementItem<?> semanticElementItem = semanticElementPart.getSemanticElementItems().get(i);
                    Element e = semanticElementItem.getElement();
                    // The first item whose Element id equals the tag is used. The part's items
                    // must each have an Element with a non-null id, since equals is called on it.
                    if (e.getN().equals(rel.getTag())) {
                        tag = e;
                        break;
                    }
                }
            }

            // Value comparison uses equals on the binder's v. A null tag value matches nothing,
            // and binders with null v are skipped.
            if (tag != null) {
                for (ValuedOperationBinder opBinder : rel.getOpBinder()) {
                    // Only the first binder whose v matches contributes; later binders with the
                    // same v are ignored.
                    if (opBinder.getV() != null && opBinder.getV().equals(tag.getV())) {
                        for (String opb : opBinder.getOpb()) {
                            list.add(new SemanticElementItem<>(SemanticManager.getInstance().getOperationWithId(opb)));
                        }
                        break;
                    }
                }
            }
        }

        // The tob operations are always appended, after any tag-selected ones.
        for (String tob : rel.getTob()) {
            list.add(new SemanticElementItem<>(SemanticManager.getInstance().getOperationWithId(tob)));
        }
    }

    /**
     * Saves the value of every top-level MElement item under each of its aliases, so later
     * requests can fill those ids from AliasManager. Items nested in bindings are not visited, and
     * a null element or part list stores nothing.
     */
    public static void storeAlias(Context context, SemanticElement semanticElement) {
        if (semanticElement != null && semanticElement.getSemanticElementPartList() != null) {
            for (SemanticElementPart semanticElementPart : semanticElement.getSemanticElementPartList()) {
                List<SemanticElementItem<?>> seaList = semanticElementPart.getSemanticElementItems();
                for (SemanticElementItem<?> sea : seaList) {
                    // Exact-class check, after which the unchecked cast to an MElement item holds.
                    if (sea.getSemanticObject().getClass() == MElement.class) {
                        storeAlias(context, (SemanticElementItem<MElement>)sea);
                    }
                }
            }
        }
    }

    /**
     * For each alias of the element, stores a new Element named with the alias id that carries the
     * item's value and, when present, its d.
     */
    private static void storeAlias(Context context, SemanticElementItem<MElement> sea) {

        for (Alias a : sea.getSemanticObject().getA()) {
            // A null value is stored as an empty string. The public overload stores whatever value
            // it is given, null included.
            String v = sea.getElement().getV();
            if (v == null) {
                v = "";
            }
            Element element = new ObjectFactory().createElement();
            element.setN(a.getN());
            element.setV(v);

            // d is copied only when set, so the stored element otherwise keeps whatever default
            // createElement gives it.
            String d = sea.getElement().getD();
            if (d != null) {
                element.setD(d);
            }

            AliasManager.putElementForAlias(context, a, element);

            Log.d("ALIAS", "n = " + a.getN());
        }
    }

    /**
     * Same as the private overload, but with a value supplied by the caller. validateElement uses
     * it to store a writable string's current text.
     */
    public static void storeAlias(Context context, SemanticElementItem<MElement> sea, String v) {

        for (Alias a : sea.getSemanticObject().getA()) {

            Element element = new ObjectFactory().createElement();
            element.setN(a.getN());
            element.setV(v);

            String d = sea.getElement().getD();
            if (d != null) {
                element.setD(d);
            }

            AliasManager.putElementForAlias(context, a, element);
        }
    }

    /**
     * Copies the loaded semantic's statistics settings into their own preferences file. One key
     * records whether the semantic has a stat config at all. Each optional field is written only
     * when present, so a field absent now keeps any earlier value. The semantic must be loaded, or
     * reading its stat throws NullPointerException.
     */
    public static void configStatistic(Context context) {
        Semantic semantic = SemanticManager.getInstance().getSemantics(context);
        StatConfig statConfig = semantic.getStat();

        // A separate, private preferences file, so these keys cannot clash with the semantic and
        // alias stores.
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.stat_config_shared_pref), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (statConfig != null) {

            editor.putBoolean(context.getString(R.string.stat_config_shared_preferences_key), true);

            // sst is a nested group: col is stored as a boolean and idt as a long, each only when
            // non-null.
            if (statConfig.getSst() != null) {
                if (statConfig.getSst().isCol() != null) {
                    Log.d(TAG, "Stat config: isCol = " + statConfig.getSst().isCol());
                    editor.putBoolean(context.getString(R.string.stat_config_sst_col_key), statConfig.getSst().isCol());
                }
                if (statConfig.getSst().getIdt() != null) {
                    Log.d(TAG, "Stat config: idt = " + statConfig.getSst().getIdt());
                    editor.putLong(context.getString(R.string.stat_config_sst_idt_key), statConfig.getSst().getIdt());
                }
            }

            if (statConfig.isGet() != null) {
                Log.d(TAG, "Stat config: get = " + statConfig.isGet());
                editor.putBoolean(context.getString(R.string.stat_config_get_key), statConfig.isGet());
            }

            if (statConfig.isScv() != null) {
                Log.d(TAG, "Stat config: scv = " + statConfig.isScv());
                editor.putBoolean(context.getString(R.string.stat_config_scv_key), statConfig.isScv());
            }

            if (statConfig.isErr() != null) {
                Log.d(TAG, "Stat config: err = " + statConfig.isErr());
                editor.putBoolean(context.getString(R.string.stat_config_err_key), statConfig.isErr());
            }

            if (statConfig.isSt() != null) {
                Log.d(TAG, "Stat config: st = " + statConfig.isSt());
                editor.putBoolean(context.getString(R.string.stat_config_st_key), statConfig.isSt());
            }

            if (statConfig.isClk() != null) {
                Log.d(TAG, "Stat config: clk = " + statConfig.isClk());
                editor.putBoolean(context.getString(R.string.stat_config_clk_key), statConfig.isClk());
            }

            // add is the only string setting; the rest are booleans, and freq is a long.
            if (statConfig.getAdd() != null) {
                Log.d(TAG, "Stat config: add = " + statConfig.getAdd());
                editor.putString(context.getString(R.string.stat_config_add_key), statConfig.getAdd());
            }

            if (statConfig.isVst() != null) {
                Log.d(TAG, "Stat config: vst = " + statConfig.isVst());
                editor.putBoolean(context.getString(R.string.stat_config_vst_key), statConfig.isVst());
            }

            if (statConfig.getFreq() != null) {
                Log.d(TAG, "Stat config: freq = " + statConfig.getFreq());
                editor.putLong(context.getString(R.string.stat_config_freq_key), statConfig.getFreq());
            }

        } else {
            // Without a config, only the presence flag is cleared; the other keys keep their old
            // values.
            editor.putBoolean(context.getString(R.string.stat_config_shared_preferences_key), false);
        }
        // apply writes in the background, so a read made right after may still see the previous
        // values.
        editor.apply();
    }

    /**
     * Runs two checks in order. The first checks multiplicity "min:max" and returns EMPTY on
     * failure. The second checks a string type's regex and returns INVALID on mismatch. The first
     * failure ends the check. For writable strings, the second round also stores the current text
     * under the element's aliases.
     */
    private static ValidationResult validateElement(Context context,
                                                    SemanticElementItem semanticElementItem) {

        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        Element element = semanticElementItem.getElement();
        Object mElementType = getMElementTypeWithMElementId(mElement.getN());
        // Multiplicity is a "min:max" string; a null multiplicity skips the first round.
        String multiplicity = mElement.getM();

        // 1st Round - Check the multiplicity
        if (multiplicity != null) {
            // If it is between 1:1
            if (multiplicity.equals("1:1")) {
                // "1:1" means the value is required. For writable images, the k field holding file
                // paths must be non-empty; for everything else, it is v.
                String value = element.getV();
                String k = element.getK();
                // mElement.isW() is unboxed here, so for writable-image checks it must be
                // non-null.
                if (mElementType.getClass() == ImType.class && mElement.isW()) {
                    if (TextUtils.isEmpty(k)) {
                        return ValidationResult.EMPTY;
                    }
                } else {
                    if (TextUtils.isEmpty(value)) {
                        return ValidationResult.EMPTY;
                    }
                }

            } else {
                // If it is a ChType
                if (mElementType.getClass() == ChType.class) {

                    // Both ends must be integers, or parseInt throws NumberFormatException.
                    // Choices are the semicolon-separated parts of v: with "1:3", "a;b" counts 2
                    // and passes, and "a;b;c;d" counts 4 and returns EMPTY.
                    int minimum = Integer.parseInt(multiplicity.split(":")[0]);
                    int maximum = Integer.parseInt(multiplicity.split(":")[1]);

                    // A null or empty v skips the count entirely for choice elements.
                    if (semanticElementItem.getElement().getV() != null && !semanticElementItem.getElement().getV().isEmpty()) {
                        int quantChoices = semanticElementItem.getElement().getV().split(";").length;

                        // Between min and max.
                        if (quantChoices < minimum || quantChoices > maximum) {
                            return ValidationResult.EMPTY;
                        }
                    }

                } else if (mElementType.getClass() == ImType.class && mElement.isW()) {
                    // Image paths are counted from k, joined by "_@_". With "1:2", "p1_@_p2"
                    // counts 2 and passes, and a null k counts 0 and returns EMPTY. An empty k
                    // still splits into one piece, so it counts 1.
                    int minimum = Integer.parseInt(multiplicity.split(":")[0]);
                    int maximum = Integer.parseInt(multiplicity.split(":")[1]);

                    String k = element.getK();

                    int quantKeys = 0;

                    // Other kinds with a multiplicity other than "1:1" get no check in this round.
                    if (element.getK() != null) {
                        quantKeys = k.split("_@_").length;

                    }

                    // Between min and max.
                    if (quantKeys < minimum || quantKeys > maximum) {
                        return ValidationResult.EMPTY;
                    }
                }
            }
        }

        // 2nd Round - Check the regex if present
        if (mElementType.getClass() == StrType.class) {
            // String.matches needs the whole value to match. With regex "[0-9]{5}", "12345" passes
            // and "1234a" returns INVALID.
            String regex = ((StrType) mElementType).getRe();
            // An empty regex or an empty value skips the check, leaving required values to the
            // multiplicity round.
            if (!TextUtils.isEmpty(regex)) {
                String value = element.getV();
                if (!TextUtils.isEmpty(value)) {
                    if (!value.matches(regex)) {
                        return ValidationResult.INVALID;
                    }
                }
            }
            // The aliases are written during validation, before the request is built. They are
            // therefore updated even when a later element then fails validation.
            if (mElement.isW()) {
                SemanticManager.storeAlias(context, semanticElementItem, semanticElementItem.getElement().getV());
            }
        }

        // All rounds are successful, so return correct
        return ValidationResult.OK;
    }

    /**
     * Collects the Android permissions the elements on a screen need, nested bound items included.
     * A null root returns null rather than an empty list. Each item's set removes duplicates
     * within that item, but the list may repeat a permission needed by several items.
     */
    public static List<String> getPermissionsNeeded(SemanticElement semanticElementRoot) {
        List<String> permissionsNeeded = null;
        if (semanticElementRoot != null) {
            permissionsNeeded = new ArrayList<>();
            List<SemanticElementPart> semanticElementPartList = semanticElementRoot.getSemanticElementPartList();

            for (SemanticElementPart semanticElementPart : semanticElementPartList) {
                List<SemanticElementItem<?>> semanticElementItemList = semanticElementPart.getSemanticElementItems();
                // Each item must carry an Element whose id is in the semantic, or the type lookup
                // in getElementPermission throws.
                for (SemanticElementItem semanticElementItem : semanticElementItemList) {

                    Set<String> permissionsInBinders = getPermissionNeededInElementAndBindingList(semanticElementItem);
                    permissionsNeeded.addAll(permissionsInBinders);
                }
            }
        }

        return permissionsNeeded;
    }

    /**
     * Recursive walk over the item and everything bound beneath it, merged into one set. A null
     * item gives an empty set.
     */
    private static Set<String> getPermissionNeededInElementAndBindingList(SemanticElementItem semanticElementItem) {
        Set<String> permissions = new HashSet<>();
        if (semanticElementItem != null) {
            Element element = semanticElementItem.getElement();
            List<String> permission = getElementPermission(element);
            permissions.addAll(permission);

            List<SemanticElementItem> elementBindingList =
                    semanticElementItem.getElementBinding();

            // The binding list is iterated without a null check, so items reaching here must have
            // one.
            for (SemanticElementItem elementBinding : elementBindingList) {
                Set<String> elementBindingPermissions =
                        getPermissionNeededInElementAndBindingList(elementBinding);

                permissions.addAll(elementBindingPermissions);
            }
        }

        return permissions;
    }

    /**
     * Maps an element's kind to the permissions it needs. Location elements need fine location,
     * and agenda or contact elements need contacts. Writable images need the camera and external
     * storage, and writable audio needs audio recording. Speech recognition always needs audio
     * recording.
     */
    private static List<String> getElementPermission(Element element) {
        Class elementTypeClass = getMElementTypeWithMElementId(element.getN()).getClass();
        MElement mElement = getMElementWithId(element.getN());
        List<String> permissions = new ArrayList<>();
        // Exact-class comparisons, so each kind is matched by its own class only.
        if (elementTypeClass == GeoType.class) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
        } else if (elementTypeClass == AgendaType.class ||
                   elementTypeClass == CtcType.class) {
            permissions.add("android.permission.READ_CONTACTS");
        } else if (elementTypeClass == ImType.class) {
            // Read-only images and audio need no permission; isW() is unboxed, so it must be
            // non-null for these kinds.
            if (mElement.isW()) {
                permissions.add("android.permission.CAMERA");
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else if (elementTypeClass == AdType.class) {
            if (mElement.isW()) {
                permissions.add("android.permission.RECORD_AUDIO");
            }
        } else if (elementTypeClass == AsrType.class) {
            // Add permission for asr.
            permissions.add("android.permission.RECORD_AUDIO");
        }
        return permissions;
    }

    /**
     * Replaces the loaded semantic. It clears every stored alias, saves the raw response so
     * getSemantics can restore it later, parses it into the static field and stores its version.
     * If parsing fails, the raw JSON is still saved and the previous semantic stays in the field.
     */
    public void setSemantics(Context context, JSONObject response) {

        SharedPreferences aliasPreferences = context.getSharedPreferences(context.getString(R.string.mobile_alias_shared_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor aliasPreferencesEdit = aliasPreferences.edit();
        // Aliases are cleared on every call, even when the new semantic matches the old one.
        aliasPreferencesEdit.clear();
        aliasPreferencesEdit.apply();

        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The raw text is saved before parsing, so a response that fails to parse is still the one
        // getSemantics would read after a restart.
        editor.putString(context.getString(R.string.semantic_shared_preferences_key), response.toString());
        try {
            GetSemanticResponse getSemanticResponseJaxb = Serializer.deserializeGetSemanticResponse
                    (response);

            // The version is read right away, so a response whose out or id is null throws
            // NullPointerException here, which is not caught.
            semantics = getSemanticResponseJaxb.getOut();
            Log.d("VERSAO", "Version = " + semantics.getId().getVersion());

            editor.putString(context.getString(R.string.semantic_version_preferences_key), semantics.getId().getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the JSON and, when parsing succeeded, the version are committed together in one
        // background write.
        editor.apply();
    }

    /**
     * Loads lazily from preferences on first use; once set, the field is returned as is and
     * preferences are not read again. Returns null when nothing is stored or the stored JSON
     * cannot be parsed.
     */
    public Semantic getSemantics(Context context) {

        if (semantics == null) {
            SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
            String semanticString = preferences.getString(context.getString(R.string.semantic_shared_preferences_key), null);

            // An empty or missing string leaves the field null, so the caller gets null.
            if (!TextUtils.isEmpty(semanticString)) {
                try {
                    GetSemanticResponse getSemanticResponseJaxb = Serializer.deserializeGetSemanticResponse
                            (new JSONObject(semanticString));
                    semantics = getSemanticResponseJaxb.getOut();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return semantics;
    }

    /**
     * Builds the plugin manager whose class name is stored in preferences. The class needs a
     * public constructor taking a Context, and a new instance is made on each call. Reflective
     * failures are logged and give null. A class that is not a PluginSemanticManager fails the
     * cast with ClassCastException, which is not among the caught exceptions.
     */
    public static PluginSemanticManager getPluginManager(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        String pluginManagerClass = preferences.getString(context.getString(R.string.plugin_manager_class_key), null);
        // No stored class name means no plugin manager, and null is returned without logging.
        if (pluginManagerClass != null) {
            Class<?> pClass;
            try {
                pClass = Class.forName(pluginManagerClass);
                Class[] params = new Class[1];
                params[0] = Context.class;
                Constructor<?> constructor =
                    pClass.getConstructor(params);
                // InvocationTargetException wraps any exception thrown by the constructor itself.
                return (PluginSemanticManager) constructor.newInstance(context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.d("ClassNotFoundException while getting plugin manager");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.d("InvocationTargetException while getting plugin manager");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                Log.d("NoSuchMethodException while getting plugin manager");
            } catch (InstantiationException e) {
                e.printStackTrace();
                Log.d("InstantiationException while getting plugin manager");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.d("IllegalAccessException while getting plugin manager");
            }
        }
        return null;
    }

    /**
     * Builds the local service whose class name is stored in preferences. The class needs a public
     * no-argument constructor, and each call creates a new instance. Any reflective failure is
     * logged and returns null, which the executeDoAction methods read as no local service.
     */
    public static LocalService getLocalService(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences),
                                                                                       Context.MODE_PRIVATE);
        String localServiceClass = preferences.getString(context.getString(R.string.local_service_class_key), null);
        if (localServiceClass != null) {
            Class<?> pClass;
            try {
                pClass = Class.forName(localServiceClass);
                Constructor<?> constructor =
                        pClass.getConstructor();
                // The cast is not covered by the catches, so a configured class that is not a
                // LocalService throws ClassCastException.
                return (LocalService) constructor.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.e("ClassNotFoundException while getting local service");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.e("InvocationTargetException while getting local service");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                Log.e("NoSuchMethodException while getting local service");
            } catch (InstantiationException e) {
                e.printStackTrace();
                Log.e("InstantiationException while getting local service");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e("IllegalAccessException while getting local service");
            }
        }
        return null;
    }

    /**
     * Reports whether any item on the screen, or anything bound beneath one, has a type of exactly
     * one of the given classes. A null element, a null part list or no classes at all give false.
     */
    public static boolean hasElementWithType(SemanticElement semanticElement, Class... classType) {
        if (semanticElement != null) {
            List<SemanticElementPart> semanticElementPartList = semanticElement.getSemanticElementPartList();
            if (semanticElementPartList != null) {
                for (SemanticElementPart semanticElementPart : semanticElementPartList) {
                    List<SemanticElementItem<?>> semanticElementItemList = semanticElementPart.getSemanticElementItems();
                    for (SemanticElementItem<?> semanticElementItem : semanticElementItemList) {
                        if (hasElementWithType(semanticElementItem, classType)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks the item's own type first, then recurses into its bound items and stops at the first
     * match.
     */
    private static boolean hasElementWithType(SemanticElementItem<?> semanticElementItem, Class... classType) {
        Element element = semanticElementItem.getElement();
        Object elementType = getMElementTypeWithMElementId(element.getN());

        // Exact-class comparison, so subclasses of a listed type do not match.
        for (Class classT : classType) {
            if (elementType.getClass() == classT) {
                return true;
            }
        }

        // A null binding list ends the search at this item.
        if (semanticElementItem.getElementBinding() != null) {
            List<SemanticElementItem<?>> elementBinding = semanticElementItem.getElementBinding();

            for (SemanticElementItem<?> semanticElementBnd : elementBinding) {
                if (hasElementWithType(semanticElementBnd, classType)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Depth-first walk from one screen item. It adds each binder element it reaches and stops once
     * the part holds an element for every binder id. level is 0 at the start, 1 after climbing to
     * a parent and -1 after descending into a child. Only non-negative levels climb, so a descent
     * never turns back up, while a climb can climb again and search the parent's other children.
     */
    private static boolean addElementBindersInOperation(MobileActivity mobileActivity,
                                                        List<String> elementsBinders,
                                                        SemanticElementItem semanticElementItem,
                                                        String originElementN, Part part,
                                                        int level) throws SemanticValidationException {
        if (semanticElementItem != null && elementsBinders != null && part != null) {

            // The item itself is added first if its id is one the MPart expects. Validation
            // failures throw from addElementBinderAtPart and abort the request.
            if (semanticElementItem.getSemanticObject().getClass() == MElement.class &&
                elementsBinders.contains(((MElement) semanticElementItem.getSemanticObject()).getN())) {

                boolean finished = addElementBinderAtPart(mobileActivity, elementsBinders, part, semanticElementItem);
                if (finished) {
                    return true;
                }
            }
            // When this item is itself a binder, each bound child is validated and added as well,
            // before the recursive walk below.
            if (semanticElementItem.getElementBinding() != null) {
                List<SemanticElementItem> elementBinding = semanticElementItem.getElementBinding();
                // Add the bound elements
                for (SemanticElementItem<?> bindSemanticElement : elementBinding) {
                    if (semanticElementItem.getSemanticObject().getClass() == MElement.class &&
                        elementsBinders.contains(((MElement) semanticElementItem.getSemanticObject()).getN())) {

                        boolean finished = addElementBinderAtPart(mobileActivity, elementsBinders, part, bindSemanticElement);
                        if (finished) {
                            return true;
                        }
                    }
                }

                // Search the bound elements recursively
                for (SemanticElementItem<?> bindSemanticElement : elementBinding) {
                    // The origin is skipped, so climbing to a parent does not walk back into the
                    // element the search started from.
                    if (!originElementN.equals(bindSemanticElement.getElement().getN())) {

                        boolean finished = addElementBindersInOperation(mobileActivity, elementsBinders,
                                bindSemanticElement, originElementN, part, -1);
                        if (finished) {
                            return true;
                        }
                    }
                }

                // Check father
                if (semanticElementItem.getParent() != null && level >= 0) {

                    // The climb happens only inside the non-null binding branch, so an item with
                    // no binding list never reaches its parent.
                    boolean finished = addElementBindersInOperation(mobileActivity, elementsBinders,
                            semanticElementItem.getParent(), originElementN, part, 1);
                    if (finished) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Validates one item, completes its value and adds it to the part, then reports whether the
     * part is complete. A failed validation shows an alert and throws SemanticValidationException,
     * so nothing more is added.
     */
    private static boolean addElementBinderAtPart(MobileActivity mobileActivity,
                                                  List<String> elementsBinders, Part part,
                                                  SemanticElementItem semanticElementItem) throws SemanticValidationException {
        // Validation may store string aliases as a side effect; see validateElement.
        ValidationResult validationResult = validateElement(mobileActivity,
                semanticElementItem);
        if (validationResult == ValidationResult.EMPTY) {
            // Shows an alert with the right message for an empty Element
            String mm = semanticElementItem.getElement().getMm();
            // The Element's own message is preferred, and the MElement's message is used only when
            // the Element's is null or empty.
            if (TextUtils.isEmpty(mm)) {
                mm = getMElementWithId(semanticElementItem.getElement().getN()).getMm();
            }
            mobileActivity.showValidationAlert(null, mm);
            throw new SemanticValidationException();
        } else if (validationResult == ValidationResult.INVALID) {
            // Shows an alert with the right message for an invalid Element
            String mr = semanticElementItem.getElement().getMr();
            if (TextUtils.isEmpty(mr)) {
                mr = getMElementWithId(semanticElementItem.getElement().getN()).getMr();
            }
            mobileActivity.showValidationAlert(null, mr);
            throw new SemanticValidationException();
        }

        // Same completion as in createDoActionForOperation: location for geo elements, Base64
        // images for image elements, and a preference copy for strings whose type has s set.
        Element element = semanticElementItem.getElement();
        Object elementType = getMElementTypeWithMElementId(element.getN());
        Class elementTypeClass = elementType.getClass();
        // Exact-class branches; only one of the three applies to any element.
        if (elementTypeClass == GeoType.class) {
            mobileActivity.setLocationInElement(element);
        } else if (elementTypeClass == ImType.class) {
            setImageInElement(mobileActivity, element);
        } else if (elementTypeClass == StrType.class && ((StrType) elementType).isS()) {
            storeElementLocally(mobileActivity, element);
        }

        // The same Element object is added, not a copy, so values set above are what get sent. An
        // item the walk reaches twice (a container's bound child, then the walk into it) goes once.
        if (!part.getE().contains(element)) {
            part.getE().add(element);
        }

        // Complete means at least as many elements as binder ids, all of them binder ids. For
        // example, binders [a, b] with the part holding a and b gives true. A part holding a and c
        // gives false, even if b is added later, until the count and contents line up. Elements
        // sharing an id count toward the size.
        if (part.getE().size() >= elementsBinders.size()) {
            // Any element whose id is not a binder id makes the part incomplete, whatever the
            // count.
            for (int j = 0; j < part.getE().size(); j++) {
                if (!elementsBinders.contains(part.getE().get(j).getN())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Treats the received image. It is stored as an string in the value of element.
     *
     * @param context the context
     * @param element The element to store the value.
     */
    private static void setImageInElement(Context context, Element element) {
        MElement mElement = SemanticManager.getInstance().getMElementWithId(element.getN());

        // isW() is unboxed here, so it must be non-null for elements passed in.
        if (mElement.isW() && !TextUtils.isEmpty(element.getK())) {
            ImType mElementType = (ImType) getMElementTypeWithMElementId(mElement.getN());
            if (mElementType.getQ() != null) {
                // The separator is "_@_", the same one validateElement uses when counting paths.
                String[] paths = element.getK().split("_@_");
                Bitmap bitmap;
                String value = null;
                for (String path : paths) {
                    bitmap = ImageUtil.getScaledBitmapFromFile(context, path,
                               mElementType.getQ());
                    // The first image starts the string, and each later one is appended after a
                    // semicolon, keeping the order of the paths.
                    if (value == null) {
                        value = ImageUtil.encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG);
                    } else {
                        value += ";" + ImageUtil.encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG);
                    }
                }
                // This replaces any previous v, so the request sends the encoded images instead of
                // what the screen held.
                element.setV(value);
            }
        }
    }

    /**
     * Saves a string value to the app's default preferences, keyed by the element id.
     */
    private static void storeElementLocally(Context context, Element element){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A later value for the same id replaces the earlier one. apply writes in the background.
        sharedPreferences.edit().putString(element.getN(), element.getV()).apply();
    }

    /**
     *  Get the DoActionResponse using the response string from the producer.
     *
     * @param response the response string
     * @return the DoActionResponse
     */
    public static DoActionResponse getDoActionResponse(String response) {
        // Parses a producer response into a DoActionResponse. A null response gives null.
        // Malformed JSON throws IllegalStateException wrapping the JSONException, after logging
        // it.
        DoActionResponse doActionResponse = null;

        if (response != null) {
            try {
                // Deserialization of DoActionResponse
                JSONObject doActionResponseJSONObject = new JSONObject(response);
                doActionResponse = Serializer.deserializeDoActionResponse(doActionResponseJSONObject);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                // The checked JSONException becomes unchecked, so callers are not forced to catch
                // it but still receive it.
                throw new IllegalStateException(e);
            }
        }

        return doActionResponse;
    }
}
