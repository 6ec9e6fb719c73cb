// flight_app: the business bundle of the flight pages (their script is not part of this project)
