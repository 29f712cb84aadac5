package br.com.sytezo.mob.framework.semantic.model;

/**
 * Adapter for IDREF strings (the n of another object in the same document); they map to Java
 * String both ways, as Adapter1 does.
 */
public class IdRefAdapter
    extends Adapter1
{

}
