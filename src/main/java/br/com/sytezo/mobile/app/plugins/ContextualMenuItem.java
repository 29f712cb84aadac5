/*
 * Holds the parts of one menu row: a boolean flag plus fifteen semantic element references, each
 * with a plain getter and setter that only read or overwrite the field. The adapter in this
 * package fills an instance from consecutive element bindings and reads it back in getView. A
 * field left null means that part is absent from the row, and the adapter hides the matching view.
 * Nothing is validated, copied or checked for duplicates, so a second call to a setter simply
 * replaces the earlier element.
 */
package br.com.sytezo.mobile.app.plugins;

import br.com.sytezo.mobile.core.semantic.SemanticElementItem;

public class ContextualMenuItem
{
	/**
	 * Starts false; getView shows the row's secondary area only while this is true.
	 */
	private boolean active;
	/**
	 * The element that opens a row: during parsing, each "_7_baInfo" binding creates a new
	 * instance and is stored here, and the elements that follow are attached to that instance.
	 */
	private SemanticElementItem baInfo;
	/**
	 * Its element value is used as the status image URL; when null, the row shows the empty image
	 * instead.
	 */
	private SemanticElementItem baStatusImage;
	private SemanticElementItem baTitle;
	private SemanticElementItem baSubtitle;
	/**
	 * Also drives the tap on the main row, so a row without it ignores main-row taps.
	 */
	private SemanticElementItem editButton;
    private SemanticElementItem updateIndicator;
	private SemanticElementItem closeButton;
	private SemanticElementItem errorIndicator;
	private SemanticElementItem newIndicator;
	private SemanticElementItem closeIndicator;
	private SemanticElementItem syncIndicator;
	/**
	 * The bold and error title and subtitle variants each have their own text view, so one row can
	 * show several of them at once.
	 */
	private SemanticElementItem baTitleBold;
	private SemanticElementItem baSubtitleBold;
	private SemanticElementItem baTitleError;
	private SemanticElementItem baSubtitleError;

	/**
	 * Every reference starts null and the flag false; the parser fills only the parts present in
	 * the bindings.
	 */
	public ContextualMenuItem()
	{
	}

	public SemanticElementItem getBaStatusImage()
	{
		return baStatusImage;
	}

	public void setBaStatusImage(SemanticElementItem baStatusImage)
	{
		this.baStatusImage = baStatusImage;
	}

	public SemanticElementItem getBaTitle()
	{
		return baTitle;
	}

	public void setBaTitle(SemanticElementItem baTitle)
	{
		this.baTitle = baTitle;
	}

	public SemanticElementItem getBaSubtitle()
	{
		return baSubtitle;
	}

	public void setBaSubtitle(SemanticElementItem baSubtitle)
	{
		this.baSubtitle = baSubtitle;
	}

	public SemanticElementItem getUpdateIndicator()
	{
		return updateIndicator;
	}

	public void setUpdateIndicator(SemanticElementItem updateIndicator)
	{
		this.updateIndicator = updateIndicator;
	}

	public SemanticElementItem getEditButton()
	{
		return editButton;
	}

	public void setEditButton(SemanticElementItem editButton)
	{
		this.editButton = editButton;
	}

	public boolean isActive()
	{
		return active;
	}

	/**
	 * Only the flag is stored; the row changes on screen only when the adapter rebinds it, for
	 * example after notifyDataSetChanged.
	 */
	public void setActive(boolean active)
	{
		this.active = active;
	}

	public SemanticElementItem getBaInfo()
	{
		return baInfo;
	}

	public void setBaInfo(SemanticElementItem baInfo)
	{
		this.baInfo = baInfo;
	}

	public SemanticElementItem getCloseButton()
	{
		return closeButton;
	}

	public void setCloseButton(SemanticElementItem closeButton)
	{
		this.closeButton = closeButton;
	}

	public SemanticElementItem getSyncIndicator()
	{
		return syncIndicator;
	}

	public void setSyncIndicator(SemanticElementItem syncIndicator)
	{
		this.syncIndicator = syncIndicator;
	}

	public SemanticElementItem getErrorIndicator()
	{
		return errorIndicator;
	}

	public void setErrorIndicator(SemanticElementItem errorIndicator)
	{
		this.errorIndicator = errorIndicator;
	}

	public SemanticElementItem getNewIndicator()
	{
		return newIndicator;
	}

	public void setNewIndicator(SemanticElementItem newIndicator)
	{
		this.newIndicator = newIndicator;
	}

	public SemanticElementItem getCloseIndicator()
	{
		return closeIndicator;
	}

	public void setCloseIndicator(SemanticElementItem closeIndicator)
	{
		this.closeIndicator = closeIndicator;
	}

	public SemanticElementItem getBaTitleBold()
	{
		return baTitleBold;
	}

	public void setBaTitleBold(SemanticElementItem baTitleBold)
	{
		this.baTitleBold = baTitleBold;
	}

	public SemanticElementItem getBaSubtitleBold()
	{
		return baSubtitleBold;
	}

	public void setBaSubtitleBold(SemanticElementItem baSubtitleBold)
	{
		this.baSubtitleBold = baSubtitleBold;
	}

	public SemanticElementItem getBaTitleError()
	{
		return baTitleError;
	}

	public void setBaTitleError(SemanticElementItem baTitleError)
	{
		this.baTitleError = baTitleError;
	}

	public SemanticElementItem getBaSubtitleError()
	{
		return baSubtitleError;
	}

	public void setBaSubtitleError(SemanticElementItem baSubtitleError)
	{
		this.baSubtitleError = baSubtitleError;
	}
}
