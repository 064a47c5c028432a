/*
 * Holds one readings entry: a numeric id, a plantation id and a trap string. Only id has a setter.
 */
package com.raltario.enfermedades_agave_crt;

public class ItemTrampeos {

    protected int id;
    protected String idPlantacion;
    protected String trampas;

    /**
     * Leaves id at 0 and both strings empty, not null.
     */
    public ItemTrampeos(){
        this.idPlantacion = "";
        this.trampas = "";
    }

    public ItemTrampeos(int id, String idPlantacion, String trampas){
        this.id = id;
        this.idPlantacion = idPlantacion;
        this.trampas = trampas;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public String getIdPlantacion(){
        return idPlantacion;
    }

    public String getTrampas(){
        return trampas;
    }

}
