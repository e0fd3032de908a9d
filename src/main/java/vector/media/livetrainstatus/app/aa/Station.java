/*
 * An immutable value for one route stop that keeps codes, names and times as given and boxes the
 * day number and distance into Integer fields.
 */
package vector.media.livetrainstatus.app.aa;

/**
 * One stop of a train's route as TrainSchaduleActivity lists it.
 */
public class Station {
	private final String stationCode, stationName, arrival, departure;
	/**
	 * Assigned from int parameters, so these are never null.
	 */
	private final Integer dayNo, distance;

	public Station(String code, String name, String arrival, String departure, int dayNo, int distance) {
		this.stationCode = code;
		this.stationName = name;
		this.arrival = arrival;
		this.departure = departure;
		this.dayNo = dayNo;
		this.distance = distance;
	}

	public String getStationCode() { return stationCode; }
	public String getStationName() { return stationName; }
	public String getArrival() { return arrival; }
	public String getDeparture() { return departure; }
	public Integer getDayNo() { return dayNo; }
	public Integer getDistance() { return distance; }
}
