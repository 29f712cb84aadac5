/*
 * Computes the difference between an old and a new Semantic model as three patches: one for
 * created entries, one for updated entries and one for deleted entries. checkSemanticUpdate builds
 * the three SemanticPatch objects and passes the same three to one checker per kind of entry. The
 * list checkers pair entries by their N value in nested loops. A new entry with no partner is
 * created, an old entry with no partner is deleted, and a matched pair goes to a per-kind diff
 * method that returns the new entry or null. The stat config and the handler are single values, so
 * their checkers set them on a patch instead of appending to a list. Every method prints its own
 * bracketed name to standard output when it is entered.
 */
package br.com.sytezo.mob.framework.semantic;

import br.com.sytezo.mob.framework.semantic.model.AdType;
import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.Alias;
import br.com.sytezo.mob.framework.semantic.model.BnrType;
import br.com.sytezo.mob.framework.semantic.model.BtnType;
import br.com.sytezo.mob.framework.semantic.model.ChType;
import br.com.sytezo.mob.framework.semantic.model.CtcType;
import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.EmType;
import br.com.sytezo.mob.framework.semantic.model.GeoType;
import br.com.sytezo.mob.framework.semantic.model.GrpType;
import br.com.sytezo.mob.framework.semantic.model.Handler;
import br.com.sytezo.mob.framework.semantic.model.IdType;
import br.com.sytezo.mob.framework.semantic.model.ImType;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.LnType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.MPart;
import br.com.sytezo.mob.framework.semantic.model.MPlugin;
import br.com.sytezo.mob.framework.semantic.model.MapType;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.SemPatchType;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mob.framework.semantic.model.SemanticPatch;
import br.com.sytezo.mob.framework.semantic.model.StatConfig;
import br.com.sytezo.mob.framework.semantic.model.StrType;
import br.com.sytezo.mob.framework.semantic.model.SwType;
import br.com.sytezo.mob.framework.semantic.model.TbType;
import br.com.sytezo.mob.framework.semantic.model.TtsType;
import br.com.sytezo.mob.framework.semantic.model.UrlType;
import br.com.sytezo.mob.framework.semantic.model.WvType;

import java.util.ArrayList;
import java.util.List;

public class CheckDiff {

	// Returns three patches: created (C), updated (U) and deleted (D) entries between the two semantics.
	public static List<SemanticPatch> checkSemanticUpdate(Semantic oldSemantic, Semantic newSemantic){
		// The bracketed trace line is printed before any work is done, so standard output shows
		// the order in which the checkers ran for each comparison.
		System.out.println("[checkSemanticUpdate]");
		// A fresh list is built on each call, so callers may keep or change the returned list
		// without affecting later calls.
		List<SemanticPatch> semanticPatchList = new ArrayList<SemanticPatch>();
		SemanticPatch CsemPatch = new SemanticPatch();
		SemanticPatch UsemPatch = new SemanticPatch();
		SemanticPatch DsemPatch = new SemanticPatch();
		
		// The type tag is the only thing that tells the three otherwise identical patch objects
		// apart once they are in the returned list.
		CsemPatch.setType(SemPatchType.C);
		UsemPatch.setType(SemPatchType.U);
		DsemPatch.setType(SemPatchType.D);
		
		// Each patch starts out marked empty. A list checker sets empty to false only on the patch
		// it appends to, so a patch still marked true afterwards received no list entries.
		CsemPatch.setEmpty(true);
		UsemPatch.setEmpty(true);
		DsemPatch.setEmpty(true);
		
		// The checkers do not depend on each other. Each one reads both semantics and only appends
		// to its own lists in the three shared patches, so reordering these calls changes the
		// trace output but not the patch contents.
		checkAdTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkAgendaTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkBnrTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkBtnTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkChTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkCtcTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkDateTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkEmTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkGeoTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkGrpTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkIdTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkImTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkLnTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkMapTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkStrTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkSwTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkTbTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkTtsTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkUrlTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkWvTypeUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkLayoutUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkOperationUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkMPartUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkMElementUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkStatUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkHandlerUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		checkMPluginUpdate(oldSemantic, newSemantic, CsemPatch, UsemPatch, DsemPatch);
		
		// The list is always filled in this order, so callers can read index 0 as C, index 1 as U
		// and index 2 as D.
		semanticPatchList.add(CsemPatch);
		semanticPatchList.add(UsemPatch);
		semanticPatchList.add(DsemPatch);

		return semanticPatchList;
	}
	
	/**
	 * Makes two passes over the AdT lists. The first pass finds created and updated entries, and
	 * the second finds deleted ones. For example, with old names [a, b] and new names [b, c], b is
	 * diffed, c goes to C and a goes to D. The cost grows with the product of the two list sizes.
	 */
	private static void checkAdTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkAdTypeUpdate]");
		boolean adTypeFound;
		for(AdType newAdType : newSemantic.getAdT()){
			// The flag is reset for every new entry. Without the reset, one match would suppress
			// creation for every entry after it.
			adTypeFound = false;
			for(AdType oldAdType : oldSemantic.getAdT()){
				// Matching calls equals on the old entry's N, so each old N must be non-null,
				// while a null N on the new side simply never matches. The loop has no break, so
				// if two old entries share the new entry's name, the new entry is diffed against
				// both and can be added to U twice.
				if(oldAdType.getN().equals(newAdType.getN())){
					adTypeFound = true;
					// A non-null result is the new entry object itself, not a copy holding only
					// the changed fields.
					AdType adTypePatch = checkAdTypeDiff(oldAdType, newAdType);
					if(adTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getAdT().add(adTypePatch);
					}
				}
			}
			// Only names decide creation. A renamed entry is therefore reported as one creation
			// here plus one deletion in the second pass, never as an update.
			if(adTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getAdT().add(newAdType);
			}
		}
		
		// The second pass checks only whether the name still exists. Field changes were already
		// handled in the first pass, so nothing is diffed here.
		for(AdType oldAdType : oldSemantic.getAdT()){
			adTypeFound = false;
			for(AdType newAdType : newSemantic.getAdT()){
				if(oldAdType.getN().equals(newAdType.getN())){
					adTypeFound = true;
				}
			}
			if(adTypeFound == false){
				// The old entry object itself is recorded in D. The order of the add and the flag
				// change does not matter, because both happen before the method returns.
				DsemPatch.getAdT().add(oldAdType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	// Returns the new entry when any compared field differs, null when they are all equal.
	private static AdType checkAdTypeDiff(AdType oldAdType, AdType newAdType){
		System.out.println("[checkAdTypeDiff]");
		boolean unchanged = false;
		
		// Two nulls count as equal and a null on one side only counts as a change. With P equal to
		// "x" before and null after, this test gives false, and the new entry is returned.
		unchanged = oldAdType.getP() == null?newAdType.getP() == null:(newAdType.getP() != null && oldAdType.getP().equals(newAdType.getP()));
		// Using &= keeps unchanged false once any field has differed. All fields are still evaluated
		// afterwards.
		unchanged &= oldAdType.getT() == null?newAdType.getT() == null:(newAdType.getT() != null && oldAdType.getT().equals(newAdType.getT()));
				
		// When unchanged is false, at least one field changed, so the whole new entry goes into U, not
		// just the changed field.
		if(unchanged == false){
			return newAdType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Runs the same two-pass name matching as for AdT, over the AgT lists, with
	 * checkAgendaTypeDiff deciding whether a matched pair counts as an update.
	 */
	private static void checkAgendaTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkAgendaTypeUpdate]");
		boolean AgendaTypeFound;
		for(AgendaType newAgendaType : newSemantic.getAgT()){
			AgendaTypeFound = false;
			for(AgendaType oldAgendaType : oldSemantic.getAgT()){
				// Equals is called on the old entry's N here too, so an old AgendaType without a
				// name stops the whole comparison with an exception.
				if(oldAgendaType.getN().equals(newAgendaType.getN())){
					AgendaTypeFound = true;
					AgendaType agendaTypePatch = checkAgendaTypeDiff(oldAgendaType, newAgendaType);
					if(agendaTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getAgT().add(agendaTypePatch);
					}
				}
			}
			if(AgendaTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getAgT().add(newAgendaType);
			}
		}
		
		for(AgendaType oldAgendaType : oldSemantic.getAgT()){
			AgendaTypeFound = false;
			for(AgendaType newAgendaType : newSemantic.getAgT()){
				if(oldAgendaType.getN().equals(newAgendaType.getN())){
					AgendaTypeFound = true;
				}
			}
			if(AgendaTypeFound == false){
				DsemPatch.getAgT().add(oldAgendaType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	/**
	 * Compares Dt and Vt with the null-safe test. A difference in either one returns the new
	 * entry, and null is returned only when both are equal.
	 */
	private static AgendaType checkAgendaTypeDiff(AgendaType oldAgendaType, AgendaType newAgendaType){
		System.out.println("[checkAgendaTypeDiff]");
		boolean unchanged = false;
		
		// If Dt is equal but Vt differs, the first line leaves unchanged true and the &= on the
		// next line turns it false, so the result is the new entry.
		unchanged = oldAgendaType.getDt() == null?newAgendaType.getDt() == null:(newAgendaType.getDt() != null && oldAgendaType.getDt().equals(newAgendaType.getDt()));
		unchanged &= oldAgendaType.getVt() == null?newAgendaType.getVt() == null:(newAgendaType.getVt() != null && oldAgendaType.getVt().equals(newAgendaType.getVt()));
				
		if(unchanged == false){
			return newAgendaType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the BnrT lists: name pairs are diffed, unmatched new names are
	 * created and unmatched old names are deleted.
	 */
	private static void checkBnrTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkBnrTypeUpdate]");
		boolean bnrTypeFound;
		for(BnrType newBnrType : newSemantic.getBnrT()){
			bnrTypeFound = false;
			for(BnrType oldBnrType : oldSemantic.getBnrT()){
				if(oldBnrType.getN().equals(newBnrType.getN())){
					bnrTypeFound = true;
					BnrType bnrTypePatch = checkBnrTypeDiff(oldBnrType, newBnrType);
					if(bnrTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getBnrT().add(bnrTypePatch);
					}
				}
			}
			if(bnrTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getBnrT().add(newBnrType);
			}
		}
		
		for(BnrType oldBnrType : oldSemantic.getBnrT()){
			bnrTypeFound = false;
			for(BnrType newBnrType : newSemantic.getBnrT()){
				if(oldBnrType.getN().equals(newBnrType.getN())){
					bnrTypeFound = true;
				}
			}
			if(bnrTypeFound == false){
				DsemPatch.getBnrT().add(oldBnrType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static BnrType checkBnrTypeDiff(BnrType oldBnrType, BnrType newBnrType){
		System.out.println("[checkBnrTypeDiff]");
		boolean unchanged = false;
		
		unchanged = oldBnrType.getI() == null?newBnrType.getI() == null:(newBnrType.getI() != null && oldBnrType.getI().equals(newBnrType.getI()));
				
		if(unchanged == false){
			return newBnrType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the BtnT lists, with checkBtnTypeDiff looking at a single flag.
	 */
	private static void checkBtnTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkBtnTypeUpdate]");
		boolean btnTypeFound;
		for(BtnType newBtnType : newSemantic.getBtnT()){
			btnTypeFound = false;
			for(BtnType oldBtnType : oldSemantic.getBtnT()){
				if(oldBtnType.getN().equals(newBtnType.getN())){
					btnTypeFound = true;
					BtnType btnTypePatch = checkBtnTypeDiff(oldBtnType, newBtnType);
					if(btnTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getBtnT().add(btnTypePatch);
					}
				}
			}
			if(btnTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getBtnT().add(newBtnType);
			}
		}
		
		for(BtnType oldBtnType : oldSemantic.getBtnT()){
			btnTypeFound = false;
			for(BtnType newBtnType : newSemantic.getBtnT()){
				if(oldBtnType.getN().equals(newBtnType.getN())){
					btnTypeFound = true;
				}
			}
			if(btnTypeFound == false){
				DsemPatch.getBtnT().add(oldBtnType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static BtnType checkBtnTypeDiff(BtnType oldBtnType, BtnType newBtnType){
		System.out.println("[checkBtnTypeDiff]");
		boolean unchanged = false;
		
		// The value from isD() is compared with null, so it is an object type rather than a
		// primitive. As a result, null on one side and false on the other count as a change.
		unchanged = oldBtnType.isD() == null?newBtnType.isD() == null:(newBtnType.isD() != null && oldBtnType.isD().equals(newBtnType.isD()));
				
		if(unchanged == false){
			return newBtnType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the ChT lists. Matched pairs are compared on C and D.
	 */
	private static void checkChTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkChTypeUpdate]");
		boolean chTypeFound;
		for(ChType newChType : newSemantic.getChT()){
			chTypeFound = false;
			for(ChType oldChType : oldSemantic.getChT()){
				if(oldChType.getN().equals(newChType.getN())){
					chTypeFound = true;
					ChType chTypePatch = checkChTypeDiff(oldChType, newChType);
					if(chTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getChT().add(chTypePatch);
					}
				}
			}
			if(chTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getChT().add(newChType);
			}
		}
		
		for(ChType oldChType : oldSemantic.getChT()){
			chTypeFound = false;
			for(ChType newChType : newSemantic.getChT()){
				if(oldChType.getN().equals(newChType.getN())){
					chTypeFound = true;
				}
			}
			if(chTypeFound == false){
				DsemPatch.getChT().add(oldChType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static ChType checkChTypeDiff(ChType oldChType, ChType newChType){
		System.out.println("[checkChTypeDiff]");
		boolean unchanged = false;
		
		// C and D are both tested. A change in either one sends the whole new ChType to U.
		unchanged = oldChType.getC() == null?newChType.getC() == null:(newChType.getC() != null && oldChType.getC().equals(newChType.getC()));
		unchanged &= oldChType.getD() == null?newChType.getD() == null:(newChType.getD() != null && oldChType.getD().equals(newChType.getD()));
				
		if(unchanged == false){
			return newChType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the CtcT lists. Matched pairs are compared only on the Ph flag.
	 */
	private static void checkCtcTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkCtcTypeUpdate]");
		boolean ctcTypeFound;
		for(CtcType newCtcType : newSemantic.getCtcT()){
			ctcTypeFound = false;
			for(CtcType oldCtcType : oldSemantic.getCtcT()){
				if(oldCtcType.getN().equals(newCtcType.getN())){
					ctcTypeFound = true;
					CtcType ctcTypePatch = checkCtcTypeDiff(oldCtcType, newCtcType);
					if(ctcTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getCtcT().add(ctcTypePatch);
					}
				}
			}
			if(ctcTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getCtcT().add(newCtcType);
			}
		}
		
		for(CtcType oldCtcType : oldSemantic.getCtcT()){
			ctcTypeFound = false;
			for(CtcType newCtcType : newSemantic.getCtcT()){
				if(oldCtcType.getN().equals(newCtcType.getN())){
					ctcTypeFound = true;
				}
			}
			if(ctcTypeFound == false){
				DsemPatch.getCtcT().add(oldCtcType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static CtcType checkCtcTypeDiff(CtcType oldCtcType, CtcType newCtcType){
		System.out.println("[checkCtcTypeDiff]");
		boolean unchanged = false;
		
		// A null Ph on both sides counts as unchanged, while null against true or false counts as
		// changed.
		unchanged = oldCtcType.isPh() == null?newCtcType.isPh() == null:(newCtcType.isPh() != null && oldCtcType.isPh().equals(newCtcType.isPh()));
				
		if(unchanged == false){
			return newCtcType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the DtT lists, with checkDateTypeDiff deciding whether a matched
	 * pair is an update.
	 */
	private static void checkDateTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkDateTypeUpdate]");
		boolean dateTypeFound;
		for(DateType newDateType : newSemantic.getDtT()){
			dateTypeFound = false;
			for(DateType oldDateType : oldSemantic.getDtT()){
				if(oldDateType.getN().equals(newDateType.getN())){
					dateTypeFound = true;
					DateType dateTypePatch = checkDateTypeDiff(oldDateType, newDateType);
					if(dateTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getDtT().add(dateTypePatch);
					}
				}
			}
			if(dateTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getDtT().add(newDateType);
			}
		}
		
		for(DateType oldDateType : oldSemantic.getDtT()){
			dateTypeFound = false;
			for(DateType newDateType : newSemantic.getDtT()){
				if(oldDateType.getN().equals(newDateType.getN())){
					dateTypeFound = true;
				}
			}
			if(dateTypeFound == false){
				DsemPatch.getDtT().add(oldDateType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static DateType checkDateTypeDiff(DateType oldDateType, DateType newDateType){
		System.out.println("[checkDateTypeDiff]");
		boolean unchanged = false;
		
		// Fd, Min and Max are all tested. For instance, changing only Max still returns the whole
		// new DateType, including its unchanged Fd and Min.
		unchanged = oldDateType.getFd() == null?newDateType.getFd() == null:(newDateType.getFd() != null && oldDateType.getFd().equals(newDateType.getFd()));
		unchanged &= oldDateType.getMin() == null?newDateType.getMin() == null:(newDateType.getMin() != null && oldDateType.getMin().equals(newDateType.getMin()));
		unchanged &= oldDateType.getMax() == null?newDateType.getMax() == null:(newDateType.getMax() != null && oldDateType.getMax().equals(newDateType.getMax()));
				
		if(unchanged == false){
			return newDateType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Detects only creation and deletion for the EpT lists. There is no diff method for this kind,
	 * so an entry whose name exists on both sides never reaches U, however its other fields
	 * changed.
	 */
	private static void checkEmTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkEmTypeUpdate]");
		boolean emTypeFound;
		for(EmType newEmType : newSemantic.getEpT()){
			emTypeFound = false;
			for(EmType oldEmType : oldSemantic.getEpT()){
				if(oldEmType.getN().equals(newEmType.getN())){
					emTypeFound = true;
				}
			}
			if(emTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getEpT().add(newEmType);
			}
		}
		
		for(EmType oldEmType : oldSemantic.getEpT()){
			emTypeFound = false;
			for(EmType newEmType : newSemantic.getEpT()){
				if(oldEmType.getN().equals(newEmType.getN())){
					emTypeFound = true;
				}
			}
			if(emTypeFound == false){
				DsemPatch.getEpT().add(oldEmType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	/**
	 * Like EpT, the GeoT lists are matched only by name, so this method can fill C and D but never
	 * U.
	 */
	private static void checkGeoTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkGeoTypeUpdate]");
		boolean geoTypeFound;
		for(GeoType newGeoType : newSemantic.getGeoT()){
			geoTypeFound = false;
			for(GeoType oldGeoType : oldSemantic.getGeoT()){
				if(oldGeoType.getN().equals(newGeoType.getN())){
					geoTypeFound = true;
				}
			}
			if(geoTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getGeoT().add(newGeoType);
			}
		}
		
		for(GeoType oldGeoType : oldSemantic.getGeoT()){
			geoTypeFound = false;
			for(GeoType newGeoType : newSemantic.getGeoT()){
				if(oldGeoType.getN().equals(newGeoType.getN())){
					geoTypeFound = true;
				}
			}
			if(geoTypeFound == false){
				DsemPatch.getGeoT().add(oldGeoType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	/**
	 * Uses the same pattern for the GrpT lists, with matched pairs compared only on T.
	 */
	private static void checkGrpTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkGrpTypeUpdate]");
		boolean grpTypeFound;
		for(GrpType newGrpType : newSemantic.getGrpT()){
			grpTypeFound = false;
			for(GrpType oldGrpType : oldSemantic.getGrpT()){
				if(oldGrpType.getN().equals(newGrpType.getN())){
					grpTypeFound = true;
					GrpType grpTypePatch = checkGrpTypeDiff(oldGrpType, newGrpType);
					if(grpTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getGrpT().add(grpTypePatch);
					}
				}
			}
			if(grpTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getGrpT().add(newGrpType);
			}
		}
		
		for(GrpType oldGrpType : oldSemantic.getGrpT()){
			grpTypeFound = false;
			for(GrpType newGrpType : newSemantic.getGrpT()){
				if(oldGrpType.getN().equals(newGrpType.getN())){
					grpTypeFound = true;
				}
			}
			if(grpTypeFound == false){
				DsemPatch.getGrpT().add(oldGrpType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static GrpType checkGrpTypeDiff(GrpType oldGrpType, GrpType newGrpType){
		System.out.println("[checkGrpTypeDiff]");
		boolean unchanged = false;

		// T is the only compared field. Two groups with equal T are treated as unchanged whatever
		// else they hold.
		unchanged = oldGrpType.getT() == null?newGrpType.getT() == null:(newGrpType.getT() != null && oldGrpType.getT().equals(newGrpType.getT()));
				
		if(unchanged == false){
			return newGrpType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Detects only creation and deletion for the IdT lists. A kept name never produces an update.
	 */
	private static void checkIdTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkIdTypeUpdate]");
		boolean idTypeFound;
		for(IdType newIdType : newSemantic.getIdT()){
			idTypeFound = false;
			for(IdType oldIdType : oldSemantic.getIdT()){
				if(oldIdType.getN().equals(newIdType.getN())){
					idTypeFound = true;
				}
			}
			if(idTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getIdT().add(newIdType);
			}
		}
		
		for(IdType oldIdType : oldSemantic.getIdT()){
			idTypeFound = false;
			for(IdType newIdType : newSemantic.getIdT()){
				if(oldIdType.getN().equals(newIdType.getN())){
					idTypeFound = true;
				}
			}
			if(idTypeFound == false){
				DsemPatch.getIdT().add(oldIdType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	/**
	 * Uses the same pattern for the ImT lists, with checkImTypeDiff comparing three fields per
	 * matched pair.
	 */
	private static void checkImTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkImTypeUpdate]");
		boolean imTypeFound;
		for(ImType newImType : newSemantic.getImT()){
			imTypeFound = false;
			for(ImType oldImType : oldSemantic.getImT()){
				if(oldImType.getN().equals(newImType.getN())){
					imTypeFound = true;
					ImType imTypePatch = checkImTypeDiff(oldImType, newImType);
					if(imTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getImT().add(imTypePatch);
					}
				}
			}
			if(imTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getImT().add(newImType);
			}
		}
		
		for(ImType oldImType : oldSemantic.getImT()){
			imTypeFound = false;
			for(ImType newImType : newSemantic.getImT()){
				if(oldImType.getN().equals(newImType.getN())){
					imTypeFound = true;
				}
			}
			if(imTypeFound == false){
				DsemPatch.getImT().add(oldImType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static ImType checkImTypeDiff(ImType oldImType, ImType newImType){
		System.out.println("[checkImTypeDiff]");
		boolean unchanged = false;
		
		// T, Q and S are tested in turn. Because of the &=, a difference in any one of them makes
		// the new ImType the result.
		unchanged = oldImType.getT() == null?newImType.getT() == null:(newImType.getT() != null && oldImType.getT().equals(newImType.getT()));
		unchanged &= oldImType.getQ() == null?newImType.getQ() == null:(newImType.getQ() != null && oldImType.getQ().equals(newImType.getQ()));
		unchanged &= oldImType.getS() == null?newImType.getS() == null:(newImType.getS() != null && oldImType.getS().equals(newImType.getS()));
				
		if(unchanged == false){
			return newImType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Detects only creation and deletion for the LnT lists, so matched names are ignored beyond
	 * counting as found.
	 */
	private static void checkLnTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkLnTypeUpdate]");
		boolean lnTypeFound;
		for(LnType newLnType : newSemantic.getLnT()){
			lnTypeFound = false;
			for(LnType oldLnType : oldSemantic.getLnT()){
				if(oldLnType.getN().equals(newLnType.getN())){
					lnTypeFound = true;
				}
			}
			if(lnTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getLnT().add(newLnType);
			}
		}
		
		for(LnType oldLnType : oldSemantic.getLnT()){
			lnTypeFound = false;
			for(LnType newLnType : newSemantic.getLnT()){
				if(oldLnType.getN().equals(newLnType.getN())){
					lnTypeFound = true;
				}
			}
			if(lnTypeFound == false){
				DsemPatch.getLnT().add(oldLnType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	/**
	 * Uses the same pattern for the MapT lists. Matched pairs are compared on the Fs flag only.
	 */
	private static void checkMapTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkMapTypeUpdate]");
		boolean mapTypeFound;
		for(MapType newMapType : newSemantic.getMapT()){
			mapTypeFound = false;
			for(MapType oldMapType : oldSemantic.getMapT()){
				if(oldMapType.getN().equals(newMapType.getN())){
					mapTypeFound = true;
					MapType mapTypePatch = checkMapTypeDiff(oldMapType, newMapType);
					if(mapTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getMapT().add(mapTypePatch);
					}
				}
			}
			if(mapTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getMapT().add(newMapType);
			}
		}
		
		for(MapType oldMapType : oldSemantic.getMapT()){
			mapTypeFound = false;
			for(MapType newMapType : newSemantic.getMapT()){
				if(oldMapType.getN().equals(newMapType.getN())){
					mapTypeFound = true;
				}
			}
			if(mapTypeFound == false){
				DsemPatch.getMapT().add(oldMapType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static MapType checkMapTypeDiff(MapType oldMapType, MapType newMapType){
		System.out.println("[checkMapTypeDiff]");
		boolean unchanged = false;
		
		// Two nulls for Fs count as equal, while null against a set value counts as a change.
		unchanged = oldMapType.isFs() == null?newMapType.isFs() == null:(newMapType.isFs() != null && oldMapType.isFs().equals(newMapType.isFs()));
				
		if(unchanged == false){
			return newMapType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the StrT lists, with checkStrTypeDiff comparing six fields.
	 */
	private static void checkStrTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkStrTypeUpdate]");
		boolean strTypeFound;
		for(StrType newStrType : newSemantic.getStrT()){
			strTypeFound = false;
			for(StrType oldStrType : oldSemantic.getStrT()){
				if(oldStrType.getN().equals(newStrType.getN())){
					strTypeFound = true;
					StrType strTypePatch = checkStrTypeDiff(oldStrType, newStrType);
					if(strTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getStrT().add(strTypePatch);
					}
				}
			}
			if(strTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getStrT().add(newStrType);
			}
		}
		
		for(StrType oldStrType : oldSemantic.getStrT()){
			strTypeFound = false;
			for(StrType newStrType : newSemantic.getStrT()){
				if(oldStrType.getN().equals(newStrType.getN())){
					strTypeFound = true;
				}
			}
			if(strTypeFound == false){
				DsemPatch.getStrT().add(oldStrType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static StrType checkStrTypeDiff(StrType oldStrType, StrType newStrType){
		System.out.println("[checkStrTypeDiff]");
		boolean unchanged = false;
		
		// The S flag and the L, M, Ml, P and Re values are each compared with the null-safe test,
		// and the results are combined with &=, so one differing field is enough to report the
		// entry.
		unchanged = oldStrType.isS() == null?newStrType.isS() == null:(newStrType.isS() != null && oldStrType.isS().equals(newStrType.isS()));
		unchanged &= oldStrType.getL() == null?newStrType.getL() == null:(newStrType.getL() != null && oldStrType.getL().equals(newStrType.getL()));
		unchanged &= oldStrType.getM() == null?newStrType.getM() == null:(newStrType.getM() != null && oldStrType.getM().equals(newStrType.getM()));
		unchanged &= oldStrType.getMl() == null?newStrType.getMl() == null:(newStrType.getMl() != null && oldStrType.getMl().equals(newStrType.getMl()));
		unchanged &= oldStrType.getP() == null?newStrType.getP() == null:(newStrType.getP() != null && oldStrType.getP().equals(newStrType.getP()));
		unchanged &= oldStrType.getRe() == null?newStrType.getRe() == null:(newStrType.getRe() != null && oldStrType.getRe().equals(newStrType.getRe()));
				
		if(unchanged == false){
			return newStrType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Detects only creation and deletion for the SwT lists. No diff is made for matched names.
	 */
	private static void checkSwTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkSwTypeUpdate]");
		boolean swTypeFound;
		for(SwType newSwType : newSemantic.getSwT()){
			swTypeFound = false;
			for(SwType oldSwType : oldSemantic.getSwT()){
				if(oldSwType.getN().equals(newSwType.getN())){
					swTypeFound = true;
				}
			}
			if(swTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getSwT().add(newSwType);
			}
		}
		
		for(SwType oldSwType : oldSemantic.getSwT()){
			swTypeFound = false;
			for(SwType newSwType : newSemantic.getSwT()){
				if(oldSwType.getN().equals(newSwType.getN())){
					swTypeFound = true;
				}
			}
			if(swTypeFound == false){
				DsemPatch.getSwT().add(oldSwType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	/**
	 * Detects only creation and deletion for the TbT lists, so field changes inside a kept tab
	 * entry are not reported.
	 */
	private static void checkTbTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkTbTypeUpdate]");
		boolean tbTypeFound;
		for(TbType newTbType : newSemantic.getTbT()){
			tbTypeFound = false;
			for(TbType oldTbType : oldSemantic.getTbT()){
				if(oldTbType.getN().equals(newTbType.getN())){
					tbTypeFound = true;
				}
			}
			if(tbTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getTbT().add(newTbType);
			}
		}
		
		for(TbType oldTbType : oldSemantic.getTbT()){
			tbTypeFound = false;
			for(TbType newTbType : newSemantic.getTbT()){
				if(oldTbType.getN().equals(newTbType.getN())){
					tbTypeFound = true;
				}
			}
			if(tbTypeFound == false){
				DsemPatch.getTbT().add(oldTbType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	/**
	 * Uses the same pattern for the TtsT lists. Matched pairs are compared on A and T.
	 */
	private static void checkTtsTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkTtsTypeUpdate]");
		boolean ttsTypeFound;
		for(TtsType newTtsType : newSemantic.getTtsT()){
			ttsTypeFound = false;
			for(TtsType oldTtsType : oldSemantic.getTtsT()){
				if(oldTtsType.getN().equals(newTtsType.getN())){
					ttsTypeFound = true;
					
					// The diff runs once for every old entry with this name, so the U list can get
					// one copy of this entry per duplicate old name.
					TtsType ttsTypePatch = checkTtsTypeDiff(oldTtsType, newTtsType);
					if(ttsTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getTtsT().add(ttsTypePatch);
					}
				}
			}
			if(ttsTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getTtsT().add(newTtsType);
			}
		}
		
		for(TtsType oldTtsType : oldSemantic.getTtsT()){
			ttsTypeFound = false;
			for(TtsType newTtsType : newSemantic.getTtsT()){
				if(oldTtsType.getN().equals(newTtsType.getN())){
					ttsTypeFound = true;
				}
			}
			if(ttsTypeFound == false){
				DsemPatch.getTtsT().add(oldTtsType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static TtsType checkTtsTypeDiff(TtsType oldTtsType, TtsType newTtsType){
		System.out.println("[checkTtsTypeDiff]");
		boolean unchanged = false;
		
		// A and T are both tested. For example, an equal A with a changed T still returns the new
		// TtsType.
		unchanged = oldTtsType.getA() == null?newTtsType.getA() == null:(newTtsType.getA() != null && oldTtsType.getA().equals(newTtsType.getA()));
		unchanged &= oldTtsType.getT() == null?newTtsType.getT() == null:(newTtsType.getT() != null && oldTtsType.getT().equals(newTtsType.getT()));
				
		if(unchanged == false){
			return newTtsType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the UrlT lists. Matched pairs are compared on the Wv flag only.
	 */
	private static void checkUrlTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkUrlTypeUpdate]");
		boolean urlTypeFound;
		for(UrlType newUrlType : newSemantic.getUrlT()){
			urlTypeFound = false;
			for(UrlType oldUrlType : oldSemantic.getUrlT()){
				if(oldUrlType.getN().equals(newUrlType.getN())){
					urlTypeFound = true;
					UrlType urlTypePatch = checkUrlTypeDiff(oldUrlType, newUrlType);
					if(urlTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getUrlT().add(urlTypePatch);
					}
				}
			}
			if(urlTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getUrlT().add(newUrlType);
			}
		}
		
		for(UrlType oldUrlType : oldSemantic.getUrlT()){
			urlTypeFound = false;
			for(UrlType newUrlType : newSemantic.getUrlT()){
				if(oldUrlType.getN().equals(newUrlType.getN())){
					urlTypeFound = true;
				}
			}
			if(urlTypeFound == false){
				DsemPatch.getUrlT().add(oldUrlType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static UrlType checkUrlTypeDiff(UrlType oldUrlType, UrlType newUrlType){
		System.out.println("[checkUrlTypeDiff]");
		boolean unchanged = false;
		
		// Wv is the only compared field, so two URL entries with the same name and the same Wv
		// flag are treated as unchanged.
		unchanged = oldUrlType.isWv() == null?newUrlType.isWv() == null:(newUrlType.isWv() != null && oldUrlType.isWv().equals(newUrlType.isWv()));
				
		if(unchanged == false){
			return newUrlType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the WvT lists. Matched pairs are compared on T only.
	 */
	private static void checkWvTypeUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkWvTypeUpdate]");
		boolean wvTypeFound;
		for(WvType newWvType : newSemantic.getWvT()){
			wvTypeFound = false;
			for(WvType oldWvType : oldSemantic.getWvT()){
				if(oldWvType.getN().equals(newWvType.getN())){
					wvTypeFound = true;
					WvType wvTypePatch = checkWvTypeDiff(oldWvType, newWvType);
					if(wvTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getWvT().add(wvTypePatch);
					}
				}
			}
			if(wvTypeFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getWvT().add(newWvType);
			}
		}
		
		for(WvType oldWvType : oldSemantic.getWvT()){
			wvTypeFound = false;
			for(WvType newWvType : newSemantic.getWvT()){
				if(oldWvType.getN().equals(newWvType.getN())){
					wvTypeFound = true;
				}
			}
			if(wvTypeFound == false){
				DsemPatch.getWvT().add(oldWvType);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static WvType checkWvTypeDiff(WvType oldWvType, WvType newWvType){
		System.out.println("[checkWvTypeDiff]");
		boolean unchanged = false;
		
		// A null T on both sides counts as unchanged, and a null on one side only counts as
		// changed.
		unchanged = oldWvType.getT() == null?newWvType.getT() == null:(newWvType.getT() != null && oldWvType.getT().equals(newWvType.getT()));
				
		if(unchanged == false){
			return newWvType;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the Lo lists, with checkLayoutDiff comparing ten fields of each
	 * matched layout.
	 */
	private static void checkLayoutUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkLayoutUpdate]");
		boolean layoutFound;
		for(Layout newLayout : newSemantic.getLo()){
			layoutFound = false;
			for(Layout oldLayout : oldSemantic.getLo()){
				if(oldLayout.getN().equals(newLayout.getN())){
					layoutFound = true;
					Layout layoutPatch = checkLayoutDiff(oldLayout, newLayout);
					if(layoutPatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getLo().add(layoutPatch);
					}
				}
			}
			if(layoutFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getLo().add(newLayout);
			}
		}
		
		for(Layout oldLayout : oldSemantic.getLo()){
			layoutFound = false;
			for(Layout newLayout : newSemantic.getLo()){
				if(oldLayout.getN().equals(newLayout.getN())){
					layoutFound = true;
				}
			}
			if(layoutFound == false){
				DsemPatch.getLo().add(oldLayout);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static Layout checkLayoutDiff(Layout oldLayout, Layout newLayout){
		System.out.println("[checkLayoutDiff]");
		boolean unchanged = false;
		
		// The three flags B, Fit and U and the values A, Bc, C, F, H, S and W are all compared.
		// Any single difference returns the new Layout, and null is returned only if all ten
		// match.
		unchanged = oldLayout.isB() == null?newLayout.isB() == null:(newLayout.isB() != null && oldLayout.isB().equals(newLayout.isB()));
		unchanged &= oldLayout.isFit() == null?newLayout.isFit() == null:(newLayout.isFit() != null && oldLayout.isFit().equals(newLayout.isFit()));
		unchanged &= oldLayout.isU() == null?newLayout.isU() == null:(newLayout.isU() != null && oldLayout.isU().equals(newLayout.isU()));
		unchanged &= oldLayout.getA() == null?newLayout.getA() == null:(newLayout.getA() != null && oldLayout.getA().equals(newLayout.getA()));
		unchanged &= oldLayout.getBc() == null?newLayout.getBc() == null:(newLayout.getBc() != null && oldLayout.getBc().equals(newLayout.getBc()));
		unchanged &= oldLayout.getC() == null?newLayout.getC() == null:(newLayout.getC() != null && oldLayout.getC().equals(newLayout.getC()));
		unchanged &= oldLayout.getF() == null?newLayout.getF() == null:(newLayout.getF() != null && oldLayout.getF().equals(newLayout.getF()));
		unchanged &= oldLayout.getH() == null?newLayout.getH() == null:(newLayout.getH() != null && oldLayout.getH().equals(newLayout.getH()));
		unchanged &= oldLayout.getS() == null?newLayout.getS() == null:(newLayout.getS() != null && oldLayout.getS().equals(newLayout.getS()));
		unchanged &= oldLayout.getW() == null?newLayout.getW() == null:(newLayout.getW() != null && oldLayout.getW().equals(newLayout.getW()));
				
		if(unchanged == false){
			return newLayout;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the Op lists, with checkOperationDiff comparing ten fields of each
	 * matched operation.
	 */
	private static void checkOperationUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkOperationUpdate]");
		boolean operationFound;
		for(Operation newOperation : newSemantic.getOp()){
			operationFound = false;
			for(Operation oldOperation : oldSemantic.getOp()){
				if(oldOperation.getN().equals(newOperation.getN())){
					operationFound = true;
					Operation operationTypePatch = checkOperationDiff(oldOperation, newOperation);
					if(operationTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getOp().add(operationTypePatch);
					}
				}
			}
			if(operationFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getOp().add(newOperation);
			}
		}
		
		for(Operation oldOperation : oldSemantic.getOp()){
			operationFound = false;
			for(Operation newOperation : newSemantic.getOp()){
				if(oldOperation.getN().equals(newOperation.getN())){
					operationFound = true;
				}
			}
			if(operationFound == false){
				DsemPatch.getOp().add(oldOperation);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static Operation checkOperationDiff(Operation oldOperation, Operation newOperation){
		System.out.println("[checkOperationDiff]");
		boolean unchanged = false;
		
		// The Begin, Final and U flags and the D, Icon, Operation, Pib, Pob, Service and T values
		// are all compared. Every comparison is evaluated, so each getter runs even after a
		// difference has been found.
		unchanged = oldOperation.isBegin() == null?newOperation.isBegin() == null:(newOperation.isBegin() != null && oldOperation.isBegin().equals(newOperation.isBegin()));
		unchanged &= oldOperation.isFinal() == null?newOperation.isFinal() == null:(newOperation.isFinal() != null && oldOperation.isFinal().equals(newOperation.isFinal()));
		unchanged &= oldOperation.isU() == null?newOperation.isU() == null:(newOperation.isU() != null && oldOperation.isU().equals(newOperation.isU()));
		unchanged &= oldOperation.getD() == null?newOperation.getD() == null:(newOperation.getD() != null && oldOperation.getD().equals(newOperation.getD()));
		unchanged &= oldOperation.getIcon() == null?newOperation.getIcon() == null:(newOperation.getIcon() != null && oldOperation.getIcon().equals(newOperation.getIcon()));
		unchanged &= oldOperation.getOperation() == null?newOperation.getOperation() == null:(newOperation.getOperation() != null && oldOperation.getOperation().equals(newOperation.getOperation()));
		unchanged &= oldOperation.getPib() == null?newOperation.getPib() == null:(newOperation.getPib() != null && oldOperation.getPib().equals(newOperation.getPib()));
		unchanged &= oldOperation.getPob() == null?newOperation.getPob() == null:(newOperation.getPob() != null && oldOperation.getPob().equals(newOperation.getPob()));
		unchanged &= oldOperation.getService() == null?newOperation.getService() == null:(newOperation.getService() != null && oldOperation.getService().equals(newOperation.getService()));
		unchanged &= oldOperation.getT() == null?newOperation.getT() == null:(newOperation.getT() != null && oldOperation.getT().equals(newOperation.getT()));
				
		if(unchanged == false){
			return newOperation;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same pattern for the Mp lists, with checkMPartDiff also comparing the Eb string
	 * list.
	 */
	private static void checkMPartUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkMPartUpdate]");
		boolean mPartFound;
		for(MPart newMPart : newSemantic.getMp()){
			mPartFound = false;
			for(MPart oldMPart : oldSemantic.getMp()){
				if(oldMPart.getN().equals(newMPart.getN())){
					mPartFound = true;
					MPart mPartTypePatch = checkMPartDiff(oldMPart, newMPart);
					if(mPartTypePatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getMp().add(mPartTypePatch);
					}
				}
			}
			if(mPartFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getMp().add(newMPart);
			}
		}
		
		for(MPart oldMPart : oldSemantic.getMp()){
			mPartFound = false;
			for(MPart newMPart : newSemantic.getMp()){
				if(oldMPart.getN().equals(newMPart.getN())){
					mPartFound = true;
				}
			}
			if(mPartFound == false){
				DsemPatch.getMp().add(oldMPart);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static MPart checkMPartDiff(MPart oldMPart, MPart newMPart){
		System.out.println("[checkMPartDiff]");
		boolean unchanged = false;
		
		// If D differs, the list checks are skipped and the method goes straight to the final
		// return of the new MPart.
		unchanged = oldMPart.getD() == null?newMPart.getD() == null:(newMPart.getD() != null && oldMPart.getD().equals(newMPart.getD()));
		if(unchanged == true){
			// Binder lists are compared as sets, in both directions
			for(String newBinder : newMPart.getEb()){
				boolean binderFound = false;
				for(String oldBinder : oldMPart.getEb()){
					if(newBinder.equals(oldBinder)){
						binderFound = true;
					}
				}
				if(binderFound == false){
					// The first missing binder ends the check. There is no need to look further,
					// because the whole new MPart is reported either way.
					return newMPart;
				}
			}
			// The reverse pass catches binders that were removed. For example, old [x, y] against
			// new [x] passes the first loop, but fails here on y.
			for(String oldBinder : oldMPart.getEb()){
				boolean binderFound = false;
				for(String newBinder : newMPart.getEb()){
					if(newBinder.equals(oldBinder)){
						binderFound = true;
					}
				}
				if(binderFound == false){
					return newMPart;
				}
			}
			// Null is returned only when D matched and both Eb lists hold the same set of strings.
			return null;
		}
		
		return newMPart;
	}
	
	/**
	 * Uses the same pattern for the Me lists. checkMElementDiff is also used for the elements
	 * inside plugins.
	 */
	private static void checkMElementUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkMElementUpdate]");
		boolean mElementFound;
		for(MElement newMElement : newSemantic.getMe()){
			mElementFound = false;
			for(MElement oldMElement : oldSemantic.getMe()){
				if(oldMElement.getN().equals(newMElement.getN())){
					mElementFound = true;
					MElement mElementPatch = checkMElementDiff(oldMElement, newMElement);
					if(mElementPatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getMe().add(mElementPatch);
					}
				}
			}
			if(mElementFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getMe().add(newMElement);
			}
		}
		
		for(MElement oldMElement : oldSemantic.getMe()){
			mElementFound = false;
			for(MElement newMElement : newSemantic.getMe()){
				if(oldMElement.getN().equals(newMElement.getN())){
					mElementFound = true;
				}
			}
			if(mElementFound == false){
				DsemPatch.getMe().add(oldMElement);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static MElement checkMElementDiff(MElement oldMElement, MElement newMElement){
		System.out.println("[checkMElementDiff]");
		boolean unchanged = false;
		
		// D and the other fields are combined with &=, so unchanged stays true only if every scalar is
		// equal.
		unchanged = oldMElement.getD() == null?newMElement.getD() == null:(newMElement.getD() != null && oldMElement.getD().equals(newMElement.getD()));
		// Hd, S and W are boxed flags compared with the null-safe test, like the other fields, so
		// a null flag and a false flag differ.
		unchanged &= oldMElement.isHd() == null?newMElement.isHd() == null:(newMElement.isHd() != null && oldMElement.isHd().equals(newMElement.isHd()));
		unchanged &= oldMElement.isS() == null?newMElement.isS() == null:(newMElement.isS() != null && oldMElement.isS().equals(newMElement.isS()));
		unchanged &= oldMElement.isW() == null?newMElement.isW() == null:(newMElement.isW() != null && oldMElement.isW().equals(newMElement.isW()));
		unchanged &= oldMElement.getLd() == null?newMElement.getLd() == null:(newMElement.getLd() != null && oldMElement.getLd().equals(newMElement.getLd()));
		unchanged &= oldMElement.getLv() == null?newMElement.getLv() == null:(newMElement.getLv() != null && oldMElement.getLv().equals(newMElement.getLv()));
		unchanged &= oldMElement.getM() == null?newMElement.getM() == null:(newMElement.getM() != null && oldMElement.getM().equals(newMElement.getM()));
		unchanged &= oldMElement.getMm() == null?newMElement.getMm() == null:(newMElement.getMm() != null && oldMElement.getMm().equals(newMElement.getMm()));
		unchanged &= oldMElement.getMr() == null?newMElement.getMr() == null:(newMElement.getMr() != null && oldMElement.getMr().equals(newMElement.getMr()));
		unchanged &= oldMElement.getOp() == null?newMElement.getOp() == null:(newMElement.getOp() != null && oldMElement.getOp().equals(newMElement.getOp()));
		unchanged &= oldMElement.getPb() == null?newMElement.getPb() == null:(newMElement.getPb() != null && oldMElement.getPb().equals(newMElement.getPb()));
		unchanged &= oldMElement.getT() == null?newMElement.getT() == null:(newMElement.getT() != null && oldMElement.getT().equals(newMElement.getT()));
		
		if(unchanged == true){
			// Binder, key, value and alias lists are compared as sets, in both directions
			for(String newBinder : newMElement.getB()){
				boolean binderFound = false;
				for(String oldBinder : oldMElement.getB()){
					if(newBinder.equals(oldBinder)){
						binderFound = true;
					}
				}
				if(binderFound == false){
					return newMElement;
				}
			}
			for(String oldBinder : oldMElement.getB()){
				boolean binderFound = false;
				for(String newBinder : newMElement.getB()){
					if(newBinder.equals(oldBinder)){
						binderFound = true;
					}
				}
				if(binderFound == false){
					return newMElement;
				}
			}
			
			// K is compared as a set in both directions, just like B. A reordered K list counts as
			// unchanged, while an added or removed key counts as a change.
			for(String newK : newMElement.getK()){
				boolean kFound = false;
				for(String oldK : oldMElement.getK()){
					if(newK.equals(oldK)){
						kFound = true;
					}
				}
				if(kFound == false){
					return newMElement;
				}
			}
			for(String oldK : oldMElement.getK()){
				boolean kFound = false;
				for(String newK : newMElement.getK()){
					if(newK.equals(oldK)){
						kFound = true;
					}
				}
				if(kFound == false){
					return newMElement;
				}
			}
			
			// V gets the same two-way set comparison. The string values are compared with equals,
			// so every element of both V lists must be non-null.
			for(String newV : newMElement.getV()){
				boolean vFound = false;
				for(String oldV : oldMElement.getV()){
					if(newV.equals(oldV)){
						vFound = true;
					}
				}
				if(vFound == false){
					return newMElement;
				}
			}
			for(String oldV : oldMElement.getV()){
				boolean vFound = false;
				for(String newV : newMElement.getV()){
					if(newV.equals(oldV)){
						vFound = true;
					}
				}
				if(vFound == false){
					return newMElement;
				}
			}
			
			// Aliases are paired by N. A new alias with no old partner, or with a partner whose
			// Service differs, returns the new element. Equals is called on the old alias's N and
			// Service, so those must be non-null.
			for(Alias newA : newMElement.getA()){
				boolean aFound = false;
				for(Alias oldA : oldMElement.getA()){
					if(oldA.getN().equals(newA.getN())){
						aFound = true;
						// Service is compared with plain equals rather than the null-safe test, so
						// a null Service on the old alias throws instead of counting as a change.
						if((oldA.getService().equals(newA.getService()) == false)){
							return newMElement;
						}
					}
				}
				if(aFound == false){
					return newMElement;
				}
			}
			// The reverse alias pass catches aliases that were removed. It also re-checks Service,
			// this time calling equals on the new alias's value.
			for(Alias oldA : oldMElement.getA()){
				boolean aFound = false;
				for(Alias newA : newMElement.getA()){
					if(newA.getN().equals(oldA.getN())){
						aFound = true;
						if((newA.getService().equals(oldA.getService()) == false)){
							return newMElement;
						}
					}
				}
				if(aFound == false){
					return newMElement;
				}
			}
			// Null is returned only after every scalar matched and B, K, V and the aliases matched
			// as sets in both directions.
			return null;
		}
		return newMElement;
	}
	
	/**
	 * The stat config is a single value, not a list. There are four cases: old absent and new
	 * present gives C, old present and new absent gives D, both present go through the diff, and
	 * both absent give nothing.
	 */
	private static void checkStatUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkStatUpdate]");
		if(oldSemantic.getStat() == null){
			if(newSemantic.getStat() != null){
				// The new config is placed in the C patch as a whole, and it is the only created
				// value of this kind.
				CsemPatch.setStat(newSemantic.getStat());
			}
		}
		else if(newSemantic.getStat() == null){
			DsemPatch.setStat(oldSemantic.getStat());
		}
		else{
			// Both configs are non-null at this point, which checkStatDiff needs because it calls
			// methods on both without checking.
			StatConfig statPatch = checkStatDiff(oldSemantic.getStat(), newSemantic.getStat());
			if(statPatch != null){
				// The new config is stored, which is the same object checkStatDiff returned,
				// because that method returns either newStat or null.
				UsemPatch.setStat(newSemantic.getStat());
			}
		}
	}
	
	private static StatConfig checkStatDiff(StatConfig oldStat, StatConfig newStat){
		System.out.println("[checkStatDiff]");
		boolean unchanged = false;
		
		// Six boxed flags, Add and Freq are each compared with the null-safe test and combined
		// with &=.
		unchanged = oldStat.isClk() == null?newStat.isClk() == null:(newStat.isClk() != null && oldStat.isClk().equals(newStat.isClk()));
		unchanged &= oldStat.isErr() == null?newStat.isErr() == null:(newStat.isErr() != null && oldStat.isErr().equals(newStat.isErr()));
		unchanged &= oldStat.isGet() == null?newStat.isGet() == null:(newStat.isGet() != null && oldStat.isGet().equals(newStat.isGet()));
		unchanged &= oldStat.isScv() == null?newStat.isScv() == null:(newStat.isScv() != null && oldStat.isScv().equals(newStat.isScv()));
		unchanged &= oldStat.isSt() == null?newStat.isSt() == null:(newStat.isSt() != null && oldStat.isSt().equals(newStat.isSt()));
		unchanged &= oldStat.isVst() == null?newStat.isVst() == null:(newStat.isVst() != null && oldStat.isVst().equals(newStat.isVst()));
		unchanged &= oldStat.getAdd() == null?newStat.getAdd() == null:(newStat.getAdd() != null && oldStat.getAdd().equals(newStat.getAdd()));
		unchanged &= oldStat.getFreq() == null?newStat.getFreq() == null:(newStat.getFreq() != null && oldStat.getFreq().equals(newStat.getFreq()));
		// Sst counts as unchanged only if both are null, or if both are non-null with equal Idt.
		// For example, two Sst objects whose Idt values are both null count as equal, whatever
		// their other contents.
		unchanged &= oldStat.getSst() == null?newStat.getSst() == null:(newStat.getSst() != null && (oldStat.getSst().getIdt() == null?newStat.getSst().getIdt() == null:(newStat.getSst().getIdt() != null && oldStat.getSst().getIdt().equals(newStat.getSst().getIdt()))));
				
		if(unchanged == false){
			return newStat;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Treats the handler returned by getId() as a single value with the same four cases as the
	 * stat config: create, delete, diff or nothing.
	 */
	private static void checkHandlerUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkHandlerUpdate]");
		if(oldSemantic.getId() == null){
			if(newSemantic.getId() != null){
				CsemPatch.setHandler(newSemantic.getId());
			}
		}
		else if(newSemantic.getId() == null){
			DsemPatch.setHandler(oldSemantic.getId());
		}
		else{
			// Both handlers are non-null at this point, so checkHandlerDiff can call their getters
			// directly.
			Handler handlerPatch = checkHandlerDiff(oldSemantic.getId(), newSemantic.getId());
			if(handlerPatch != null){
				UsemPatch.setHandler(newSemantic.getId());
			}
		}
	}
	
	
	private static Handler checkHandlerDiff(Handler oldHandler, Handler newHandler){
		System.out.println("[checkHandlerDiff]");
		boolean unchanged = false;
		
		// The expression is true exactly when both IsHead values are equal: true with true, or
		// false with false.
		unchanged = (oldHandler.isIsHead() ? newHandler.isIsHead():(newHandler.isIsHead() == false));
		unchanged &= oldHandler.getAaddress() == null?newHandler.getAaddress() == null:(newHandler.getAaddress() != null && oldHandler.getAaddress().equals(newHandler.getAaddress()));
		unchanged &= oldHandler.getD() == null?newHandler.getD() == null:(newHandler.getD() != null && oldHandler.getD().equals(newHandler.getD()));
		unchanged &= oldHandler.getGaddress() == null?newHandler.getGaddress() == null:(newHandler.getGaddress() != null && oldHandler.getGaddress().equals(newHandler.getGaddress()));
		unchanged &= oldHandler.getImage() == null?newHandler.getImage() == null:(newHandler.getImage() != null && oldHandler.getImage().equals(newHandler.getImage()));
		unchanged &= oldHandler.getL() == null?newHandler.getL() == null:(newHandler.getL() != null && oldHandler.getL().equals(newHandler.getL()));
		// Unlike list entries, the handler is not paired by N, so a changed N is just one more
		// compared field and leads to an update.
		unchanged &= oldHandler.getN() == null?newHandler.getN() == null:(newHandler.getN() != null && oldHandler.getN().equals(newHandler.getN()));
		unchanged &= oldHandler.getSaddress() == null?newHandler.getSaddress() == null:(newHandler.getSaddress() != null && oldHandler.getSaddress().equals(newHandler.getSaddress()));
		unchanged &= oldHandler.getService() == null?newHandler.getService() == null:(newHandler.getService() != null && oldHandler.getService().equals(newHandler.getService()));
				
		if(unchanged == false){
			return newHandler;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Uses the same two-pass name matching for the plugin lists, with checkMPluginDiff also
	 * comparing each plugin's own elements.
	 */
	private static void checkMPluginUpdate(Semantic oldSemantic, Semantic newSemantic, SemanticPatch CsemPatch, SemanticPatch UsemPatch, SemanticPatch DsemPatch){
		System.out.println("[checkMPluginUpdate]");
		boolean pluginFound;
		for(MPlugin newMPlugin : newSemantic.getPlugin()){
			pluginFound = false;
			for(MPlugin oldMPlugin : oldSemantic.getPlugin()){
				if(oldMPlugin.getN().equals(newMPlugin.getN())){
					pluginFound = true;
					// Any change to a nested element, or to the plugin id, sends the whole new
					// plugin to U.
					MPlugin pluginPatch = checkMPluginDiff(oldMPlugin, newMPlugin);
					if(pluginPatch != null){
						UsemPatch.setEmpty(false);
						UsemPatch.getPlugin().add(pluginPatch);
					}
				}
			}
			if(pluginFound == false){
				CsemPatch.setEmpty(false);
				CsemPatch.getPlugin().add(newMPlugin);
			}
		}
		
		for(MPlugin oldMPlugin : oldSemantic.getPlugin()){
			pluginFound = false;
			for(MPlugin newMPlugin : newSemantic.getPlugin()){
				if(oldMPlugin.getN().equals(newMPlugin.getN())){
					pluginFound = true;
				}
			}
			if(pluginFound == false){
				DsemPatch.getPlugin().add(oldMPlugin);
				DsemPatch.setEmpty(false);
			}
		}
	}
	
	private static MPlugin checkMPluginDiff(MPlugin oldMPlugin, MPlugin newMPlugin){
		System.out.println("[checkMPluginDiff]");
		boolean unchanged = false;
		
		// The ids are compared with ==. If they are unequal, the element lists are skipped and the
		// new plugin is returned at the end.
		unchanged = oldMPlugin.getId() == newMPlugin.getId();
		if(unchanged == true){
			// Each new element is paired with old elements of the same N and diffed with
			// checkMElementDiff. The first element that differs or has no partner ends the check
			// by returning the plugin.
			for(MElement newMElement : newMPlugin.getMe()){
				boolean mElementFound = false;
				for(MElement oldMElement : oldMPlugin.getMe()){
					if(oldMElement.getN().equals(newMElement.getN())){
						mElementFound = true;
						MElement mElementPatch = checkMElementDiff(oldMElement, newMElement);
						if(mElementPatch != null){
							return newMPlugin;
						}
					}
				}
				if(mElementFound == false){
					return newMPlugin;
				}
			}
			// The reverse pass only checks names, because matched pairs were already diffed above.
			// It finds elements that were removed from the plugin.
			for(MElement oldMElement : oldMPlugin.getMe()){
				boolean mElementFound = false;
				for(MElement newMElement : newMPlugin.getMe()){
					if(oldMElement.getN().equals(newMElement.getN())){
						mElementFound = true;
					}
				}
				if(mElementFound == false){
					return newMPlugin;
				}
			}
			// Null is returned only when the ids match and every element name is present on both
			// sides with no differences.
			return null;
		}
		return newMPlugin;
	}
	
}
