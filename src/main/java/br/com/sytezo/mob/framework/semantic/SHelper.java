/*
 * SHelper indexes one Semantic model's elements, parts, plugins and operations into hashtables
 * keyed by each item's name, and keeps one instance per service in a shared static map. Instance
 * lookups answer whether a name is a child of an element or of an operation's part, and map a
 * service and operation pair to an operation name. Static helpers build Message content: they add
 * Parts to a message, add Elements to a part, and group Elements under Update entries that are
 * keyed by id. Other static helpers scan element lists by name or by key and check whether an
 * element carries a value.
 */
package br.com.sytezo.mob.framework.semantic;

import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.Handler;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.MPart;
import br.com.sytezo.mob.framework.semantic.model.MPlugin;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.Part;
import br.com.sytezo.mob.framework.semantic.model.Relation;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mob.framework.semantic.model.TypeU;
import br.com.sytezo.mob.framework.semantic.model.Update;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SHelper {

  public static boolean IN = true;
  public static boolean OUT = false;
  /**
   * Cache of helpers keyed by the service string of the Semantic's id; getSHelper is the only
   * shown code that fills it.
   */
  public static ConcurrentHashMap<String,SHelper> instances = new ConcurrentHashMap<String,SHelper>();
  
  private String name; 
  private Handler handler;
  /**
   * Each binder is keyed by the item's getN().toString(), so a second item with the same name
   * replaces the first.
   */
  private Hashtable<String, MPart> mPartBinder;
  private Hashtable<String, Operation> operationBinder;
  /**
   * Maps the composite key built by getKey(service, operation) to the operation's name, which is
   * also its key in operationBinder.
   */
  private Hashtable<String, String> serviceBinder;
  private Hashtable<String, MElement> mElementBinder;
  private Hashtable<String, MPlugin> mPluginBinder;
  private List<Relation> relation;

  public Handler getHandler() {
    return handler;
  }
  
  /**
   * The synchronized method makes the check and the put one atomic step for callers of this
   * method. Once a service is cached, a later call with another Semantic for the same service
   * returns the instance built from the first Semantic and ignores the new model.
   */
  public static synchronized SHelper getSHelper(Semantic semantic)
  {
      if (! instances.containsKey(semantic.getId().getService())) instances.put(semantic.getId().getService(), new SHelper(semantic));
      return instances.get(semantic.getId().getService());
  }
  
  /**
   * Indexing runs in this order: top-level elements, parts, plugin elements, then operations. A
   * null list from getMe, getMp or getOp throws NullPointerException; only the plugin list may be
   * null.
   */
  private SHelper(Semantic semantic) {

      handler = semantic.getId();

      this.mPartBinder = new Hashtable<String, MPart>();
      this.operationBinder = new Hashtable<String, Operation>();
      this.serviceBinder = new Hashtable<String, String>();
      this.mElementBinder = new Hashtable<String, MElement>();
      this.mPluginBinder = new Hashtable<String, MPlugin>();

      List<MElement> mElement = semantic.getMe();
      for (int i = 0; i < mElement.size(); i++) {
              this.mElementBinder.put(mElement.get(i).getN().toString(), mElement.get(i));
      }
      List<MPart> mPart = semantic.getMp();
      for (int i = 0; i < mPart.size(); i++) {
              this.mPartBinder.put(mPart.get(i).getN().toString(), mPart.get(i));
      }
      
      // Plugin elements go into the same mElementBinder, so a plugin element named like a
      // top-level element replaces it in lookups.
      List<MPlugin> mPlugin = semantic.getPlugin();
      if (mPlugin != null) {
              for (int i = 0; i < mPlugin.size(); i++) {
                      this.mPluginBinder.put(mPlugin.get(i).getN().toString(), mPlugin.get(i));
                      List<MElement> me = mPlugin.get(i).getMe();
                      for (int j = 0; j < me.size(); j++) {
                              this.mElementBinder.put(me.get(j).getN().toString(), me.get(j));
                      }
              }
      }

      List<Operation> operation = semantic.getOp();

      for (int i = 0; i < operation.size(); i++) {
              this.operationBinder.put(operation.get(i).getN().toString(), operation.get(i));
              // For service "a" and operation "b", the key is "<k s=a o=b/>" and its value is the
              // operation's name.
              this.serviceBinder.put(getKey(operation.get(i).getService(),operation.get(i).getOperation()), operation.get(i).getN().toString());
      }
      relation = semantic.getRel();
  }
  
  private String getKey(String service, String operation)
  {
      return getKey(new Tag[] {new Tag(Tag.SERVICE,service),new Tag(Tag.OPERATION,operation)});
  }
  
  public String getService() {
      return handler.getService();
  }

  public String getName() {
      return name;
  }
  
  public List<Relation> getRelation()
  {
      return relation;
  }
  
  /**
   * Returns null when no operation was registered for that service and operation pair.
   */
  public String getOperationName(String service,String operation)
  {
      return serviceBinder.get(getKey(service,operation));
  }
  
  /**
   * Follows operation name to Operation, then its getPob() to an MPart, then checks whether son is
   * in that part's getEb() name list. An unknown operation, a missing part or a null list throws
   * inside the try; the stack trace is printed and false is returned.
   */
  public boolean isPartsSon(String operation,String son)
  {
      
    boolean found = false;
    try
    {
      Operation operationL = operationBinder.get(operation);
      MPart mPart = mPartBinder.get(operationL.getPob());
      List<String> sMElement = mPart.getEb();
      for (int i = 0; i < sMElement.size(); i++)
        if (son.equals(sMElement.get(i))) {
          found = true;
          break;
        }
      }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }
    
    return found;
  }
  
  
  /**
   * True only when son is in the father element's getB() child-name list; a null argument, an
   * unknown father or a null list gives false.
   */
  public boolean isSon(String son,String father) {
    boolean found = false;
    if ((son == null) || (father ==  null)) return found;
    MElement me = mElementBinder.get(father);
    if(me != null)
    {
        
        List<String> me_b = me.getB();
        if (me_b != null) {
                for (int i = 0; i < me_b.size(); i++) {
                      if (son.equals(me_b.get(i)))
                      {
                              found = true;
                              break;
                      }
                }
        }
    }
    return found;
  }

  
  /**
   * Returns the live table, so changes made by callers affect every later lookup on this helper.
   */
  public Hashtable<String, MElement> getMElementBinder() {
          return mElementBinder;
  }
  
  public Hashtable<String, MPlugin> getPluginBinder() {
      return mPluginBinder;
  }
  
  /**
   * Builds a fresh table holding only the named plugin's elements; it is empty when the plugin is
   * unknown or has no element list.
   */
  public Hashtable<String, MElement> getMElementBinder(String plugin) {
      Hashtable<String, MElement> result = new Hashtable<String, MElement>();
      if (mPluginBinder.containsKey(plugin))
      {
          MPlugin mPlugin = mPluginBinder.get(plugin);
          List<MElement> me = mPlugin.getMe();
          if (me != null) {
              for (int i = 0; i < me.size(); i++) {
                      result.put(me.get(i).getN().toString(), me.get(i));
              }
          }
      }
      return result;
  }
  
  public Hashtable<String, MPart> getMPartBinder() {
    return mPartBinder;
  }
  
  public Hashtable<String, Operation> getOperationBinder() {
    return operationBinder;
  }
  
  /**
   * Resolves each child name in me.getB() to its MElement, keeping order. A slot stays null when
   * the name is not in mElementBinder, and the array is empty when me or its child list is null.
   */
  public MElement[] getMElement(MElement me)
  {
          MElement[] result = new MElement[0];
          if (me != null)
          {
                  List<String> b = me.getB();
                  if (b != null) {
                          result = new MElement[b.size()];
                          for (int i=0;i < result.length;i++) result[i] = mElementBinder.get(b.get(i));
                  }
          }
          return result;
  }
  
  /**
   * Each add helper creates a new Element, sets only the fields it is given and appends it to
   * part.getE(). Calling one twice with the same name adds two elements and does not replace the
   * first.
   */
  public static void addElementWithK(String n,String v,String k, Part part) {
          Element element = new Element();
          element.setN(n);
          element.setV(v); 
          element.setK(k);
          part.getE().add(element);
  }     
  
  public static void addElementWithK(String n,String d,String v,String k, Part part) {
      Element element = new Element();
      element.setN(n);
      element.setD(d);
      element.setV(v); 
      element.setK(k);
      part.getE().add(element);
  }            
  
  /**
   * The message fields mm and mr are set only when non-null, so a null argument leaves the
   * Element's own default.
   */
  public static void addElementWithKAndMessages(String n,String d,String v,String k, String mm, String mr, Part part) {
          Element element = new Element();
          element.setN(n);
          element.setD(d);
          element.setV(v); 
          element.setK(k);
          if (mm!= null) element.setMm(mm);
          if (mr!= null) element.setMr(mr);
          part.getE().add(element);
  }     
  
  /**
   * The layouts are set only when non-null; this variant sets no key.
   */
  public static void addElementWithLayouts(String n,String d,String v, Part part, Layout layoutD, Layout layoutV) {
      Element element = new Element();
      element.setN(n);
      element.setD(d);
      element.setV(v);
      if (layoutD != null) element.setLd(layoutD);
      if (layoutV != null) element.setLv(layoutV);
      part.getE().add(element);
  }     
  
  /**
   * Sets the value to an empty string, which validateElement and validateV treat as absent.
   */
  public static void addElement(String n, Part part) {
      Element element = new Element();
      element.setN(n);
      element.setV("");
      part.getE().add(element);
  }   
  
  public static void addElement(Element e, Part part) {
      part.getE().add(e);
  }    
  
  public static void addElement(String n,String d,String v, Part part) {
      Element element = new Element();
      element.setN(n);
      element.setD(d);
      element.setV(v);
      part.getE().add(element);
  }     
  
  public static void addElement(String n,String d,String v, boolean sl, Part part) {
      Element element = new Element();
      element.setN(n);
      element.setD(d);
      element.setV(v);
      part.getE().add(element);
  }     
  
  public static void addElementWithMessages(String n,String d,String v, String mm, String mr, Part part) {
      Element element = new Element();
      element.setN(n);
      element.setD(d);
      element.setV(v);
      if (mm!= null) element.setMm(mm);
      if (mr!= null) element.setMr(mr);
      part.getE().add(element);
  }  
  
  public static void addElement(String n,  String v, Part part) {
      Element element = new Element();
      element.setN(n);
      element.setV(v); 
      part.getE().add(element);
  }       
  
  public static void addElement(String n,  String v, boolean sl, Part part) {
      Element element = new Element();
      element.setN(n);
      element.setV(v); 
      part.getE().add(element);
  }
  
  /**
   * Adds one element per array entry, all with the same name; for n "x" and v {"1","2"} it adds
   * x=1 and x=2. A null array adds nothing.
   */
  public static void addElement(String n,  String[] v, Part part) {
          if (v != null) {
                  for (int i = 0; i < v.length; i++) {
                          Element element = new Element();
                          element.setN(n);
                          element.setV(v[i]); 
                          part.getE().add(element);
                  }
          }
  }
  
  /**
   * Each row gives the name at index 0 and the value at index 1; a row shorter than two throws
   * ArrayIndexOutOfBoundsException.
   */
  public static void addElement(String[][] nv, Part part) {
          if (nv != null) {
                  for (int i = 0; i < nv.length; i++) {
                          Element element = new Element();
                          element.setN(nv[i][0]);
                          element.setV(nv[i][1]); 
                          part.getE().add(element);
                  }
          }
  }
  
  /**
   * Creates a part with the given description, adds it to the message and returns it so callers
   * can fill it.
   */
  public static Part addPart(String d, Message message) {
    
    Part part = new Part();
    part.setD(d);
    
    message.getPart().add(part);
    
    return part;
  }

  /**
   * Uses "-" as the description and also marks the whole message successful.
   */
  public static Part addPart(Message message) {
    
    Part part = new Part();
    part.setD("-");
    
    message.getPart().add(part);
    message.setSuccess(true);
    
    return part;
  }

  /**
   * Elements gather under the Update whose id matches. The type A applies only when findUpdate
   * creates that Update, so appending to an id first used by reload adds to the R update.
   */
  public static void append(String id, String n, String v, Part part) {

      Update ap = findUpdate(id,TypeU.A,part);
      
      Element e = new Element();
      e.setN(n); 
      e.setV(v);
            
      ap.getE().add(e);
  }

  public static void appendWithK(String id, String n, String v, String k, Part part) {

      Update ap = findUpdate(id,TypeU.A,part);
      
      Element e = new Element();
      e.setN(n); 
      e.setV(v);
      e.setK(k);
            
      ap.getE().add(e);
  }
  
  public static void appendWithKAndLayouts(String id, String n, String v, String k, Layout layoutD, Layout layoutV, Part part) {
      
      Update ap = findUpdate(id,TypeU.A,part);
      
      Element e = new Element();
      e.setN(n); 
      e.setV(v);
      e.setK(k);
      if (layoutD != null) e.setLd(layoutD);
      if (layoutV != null) e.setLv(layoutV);
            
      ap.getE().add(e);
  }
  
  /**
   * Same grouping as append, but a newly created Update gets type R.
   */
  public static void reload(String id, String n, String v, Part part) {
     
      Update rl = findUpdate(id,TypeU.R,part);
      
      Element e = new Element();
      e.setN(n); 
      e.setV(v);
            
      rl.getE().add(e);
  }

  public static void reloadWithKAndLayouts(String id, String n, String v, String k, Layout layoutD, Layout layoutV, Part part) {
      
      Update rl = findUpdate(id,TypeU.R,part);
      
      Element e = new Element();
      e.setN(n); 
      e.setV(v);
      e.setK(k);
      if (layoutD != null) e.setLd(layoutD);
      if (layoutV != null) e.setLv(layoutV);
            
      rl.getE().add(e);
  }
  
  /**
   * Returns the first Update in part.getU() with this id, whatever its type, or else creates one
   * with the id and type t and adds it to the part. An Update with a null id throws
   * NullPointerException during the search.
   */
  private static Update findUpdate(String id, TypeU t, Part part)
  {
    Update up = null;
    
    if (updateElementExists(id, part)) {
        
      Iterator<Update> iterator = part.getU().iterator();
      while (iterator.hasNext()) {
              Update u = iterator.next();
              if (u.getId().equals(id)) {
                      up = u;
                      break;
              }
      }
      return up;
    }

    up = new Update();
    up.setId(id);
    up.setT(t);
              
    part.getU().add(up);
    
    return up;
    
  }

  /**
   * Linear scan of the part's updates for an id match; an empty list gives false without
   * iterating.
   */
  private static boolean updateElementExists(String id, Part part) {
    
      boolean exists = false;
      
      if (part.getU().size() != 0) {
        for (Update u : part.getU()) {
                if (u.getId().equals(id)) {
                        exists = true;
                        break;
                }
        }
      }
        
      return exists;
  }
  
  /**
   * Returns the first element whose name matches, skipping null entries and null names; it returns
   * null for no match or a null argument.
   */
  public static Element select(List<Element> iField, String n) {
      Element result = null;
      if ((iField != null)&&(n != null))
      {
              for (int i=0;i < iField.size();i++)
              {
                      if ((iField.get(i) != null)&&(iField.get(i).getN() != null)&&(iField.get(i).getN().toString().equals(n)))
                      {
                              result = iField.get(i);
                              break;
                      }
              }
      }
      return result;
  }
  
  /**
   * Collects every element whose name matches, in list order; it returns an empty list, not null,
   * for no match or a null argument.
   */
  public static List<Element> selectList(List<Element> elements, String n) {
  
      List<Element> result = new ArrayList<Element>();
      if ((elements != null)&&(n != null))
      {
              for (int i=0;i < elements.size();i++)
              {
                      if ((elements.get(i) != null)&&(elements.get(i).getN() != null)&&(elements.get(i).getN().toString().equals(n)))
                      {
                              result.add(elements.get(i));
                      }
              }
      }
      return result;
  }
  
  /**
   * Same first-match scan as select, but compares getK() with the given key.
   */
  public static Element selectWithK(List<Element> iField, String k) {
      Element result = null;
      if ((iField != null)&&(k != null))
      {
              for (int i=0;i < iField.size();i++)
              {
                      if ((iField.get(i) != null)&&(iField.get(i).getK() != null)&&(iField.get(i).getK().toString().equals(k)))
                      {
                              result = iField.get(i);
                              break;
                      }
              }
      }
      return result;
  }
  
  /**
   * Joins each tag as name=value followed by a space, trims the trailing space and closes the tag.
   * Two tags (s,a) and (o,b) give "<k s=a o=b/>". The trim also drops any trailing whitespace
   * inside the last value.
   */
  private static String getKey(Tag[] tag)
  {
          String result = "<k ";
          for(int i=0;i<tag.length;i++) result += tag[i].getName()+"="+tag[i].getValue()+" ";
          result = result.trim();
          result += "/>";
          return result;
  }
  
  /**
   * True when either the value or the key is a non-empty string; a null element gives false.
   */
  public static boolean validateElement(Element e) {
    
          boolean isPresent = false;
            
          if (e != null)
          {
                  if (((e.getV() != null)&&(!e.getV().isEmpty())&&(!e.getV().equals("")))||
                      ((e.getK() != null)&&(!e.getK().isEmpty())&&(!e.getK().equals(""))))
                  {
                      isPresent = true;
                  }
            
          }
          return isPresent;
  }
  
  /**
   * Like validateElement, but only the value counts, so an element with just a key gives false.
   */
  public static boolean validateV(Element e) {
    
          boolean isPresent = false;
            
          if (e != null) {
                  if ((e.getV() != null)&&(!e.getV().isEmpty())&&(!e.getV().equals("")))
                  {
                      isPresent = true;
                  }           
          }
          return isPresent;
  }
  
  /**
   * Name and value pair used only to build composite lookup keys; SERVICE and OPERATION are the
   * two names used, "s" and "o".
   */
  private static class Tag {

      private static String SERVICE = "s";
      private static String OPERATION = "o";

      private String name;
      private String value;

      private Tag(String name, String value) {
          this.name = name;
          this.value = value;
      }

      private String getName() {
          return name;
      }

      private String getValue() {
          return value;
      }
  }
}
