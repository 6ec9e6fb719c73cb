// flight_app_beta, beta branch b1 (the pages' script is not part of this project)
