/*
 * Serializable flat record of one flight, with no behaviour. It holds departure and arrival
 * airports, cities, codes, dates, times and terminals, the aircraft, and airline names and logo.
 * It also holds cabins and charges per passenger type, plus stop, share and distance details. All
 * fields are public and set directly by callers.
 */
package com.zalvino.flight.domain;

import java.io.Serializable;

public class FlightInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String arrAirport;
	public String arrAirportCode;
	public String arrTime;
	public String arrCity;
	public String arrDate;
	public String depAirport;
	public String depAirportCode;
	public String depTime;
	public String depCity;
	public String depDate;
	public String flightNo;
	public String planeType;
	public String planeTypeFullName;
	public String flightTime;
	public int crossDay;
	
	/**
	 * fullPrice is kept as text while the adult and child charges below are doubles, so callers
	 * convert it before doing arithmetic with them.
	 */
	public String fullPrice;
	public double adultConstruct;
	public double adultFuel;
	public String adultCabin;
	public String adultCabinDes;
	public double childFuel;
	public String childCabin;
	public String childCabinDes;
	public String infantCabin;
	public String infantCabinDes;
	public String airlineCode;
	public String airlineFullName;
	public String airlineShortName;
	public String airlineName;
	public String airlineLogo;
	public String mainAirlineCode;
	public String mainAirlineName;
	
	public String flightCode;
	public String flightTimes;  //飞行时间
	public String flightName;	
	public String stopCity;	//停留城市名称
	public boolean stops;
	public boolean isShareFlight;
	public String distance;
	public boolean meal;
	public String codeShare;   //代码共享
	
	public String spAirport; //中转机场
	
	/**
	 * These five fields start as empty strings, unlike the others, so an unset value reads as ""
	 * rather than null.
	 */
	public String arrAirportName = "";
	public String arrTerminal = ""; //到达航站楼
	public String correct = "";
	public String depAirportName = "";
	public String depTerminal = ""; //起飞航站楼
	
	public String depCityCode;	//起飞城市编号
	public String arrCityCode;	//到达城市编号

}
