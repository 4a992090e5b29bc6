// Stand-in for the IOL session library (see TrackerManager).
package tracking.iol.session;

public enum SiteType { LIN }
